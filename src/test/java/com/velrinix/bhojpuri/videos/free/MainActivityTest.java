/*
 * Drives MainActivity under Robolectric against a local HTTP server from SiteServer.start, whose
 * address reaches the app through the "server" system property. Each test but the offline one
 * calls launch, which starts the activity through Start.launch and waits for the full list. The
 * helpers read rows of whichever list Start.rows finds: the main list, or the related list shown
 * after a tap. The server and SiteServer.hits are static, so every test in the JVM shares them.
 */
package com.velrinix.bhojpuri.videos.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InstreamVideoAdView;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's jobs, through MainActivity as the app joins it, against the site's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static HttpServer site;
    private MainActivity activity;

    private void launch() throws Exception {
        if (site == null) {
            site = SiteServer.start(0);
        }
        // Set on every launch because the offline test points the property at port 1.
        System.setProperty("server", "http://127.0.0.1:" + site.getAddress().getPort());
        activity = Start.launch();
        showsRows(26);
    }

    /** Waits until the list on screen has this many rows, each video with its thumbnail. */
    private void showsRows(int count) throws InterruptedException {
        // Each video row prints one [thumbnail], so split gives one piece more than there are
        // videos: 26 rows minus (26 - 1) / 8 = 3 ad rows is 23 videos, hence 24 pieces.
        Start.settle(10000, () -> Start.rows(activity).getChildCount() == count
                && Start.screen(activity).split("thumbnail").length == count - (count - 1) / 8 + 1);
        assertEquals(count, Start.rows(activity).getChildCount());
    }

    private View row(int position) {
        return Start.rows(activity).getChildAt(position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_video)).getText().toString();
    }

    private View ad(int position) {
        return ((ViewGroup) row(position).findViewById(R.id.inline_ad)).getChildAt(0);
    }

    private void tap(int position) {
        row(position).findViewById(R.id.iv_play).performClick();
    }

    private static List<String> titles() throws Exception {
        List<String> titles = new ArrayList<>();
        // Column two is the title, in the order the list must show; the server reads the same
        // file.
        Files.readAllLines(Path.of("stubs/server/catalogue.tsv")).forEach(line -> titles.add(line.split("\t")[1]));
        return titles;
    }

    /** Video rows in catalogue order, with every 8th row held for an ad. */
    private void listsInOrder(List<String> titles) {
        for (int position = 0; position < Start.rows(activity).getChildCount(); position++) {
            // Ad rows (8, 16, 24) show an empty title. Other rows shift back past the ads before
            // them, so row 17 shows titles.get(17 - 2).
            assertEquals(position % 8 == 0 && position > 0 ? "" : titles.get(position - position / 8), title(position));
        }
    }

    @Test
    public void listShowsEveryVideoWithItsThumbnail() throws Exception {
        launch();
        listsInOrder(titles());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_progressbar).getVisibility());
        RecyclerView.LayoutManager layout = Start.rows(activity).getLayoutManager();
        // The first row has a bottom decoration and the last, row 25, has none; the rows between
        // are not checked.
        assertTrue(layout.getBottomDecorationHeight(row(0)) > 0);
        assertEquals(0, layout.getBottomDecorationHeight(row(25)));
    }

    @Test
    public void adsFillTheBannerAndTheAdRow() throws Exception {
        launch();
        assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_ad)).getChildAt(0) instanceof AdView);
        // The ad row's view must be 120 dp in pixels, truncated to int the way AdView.box sizes
        // it.
        assertEquals((int) (120 * activity.getResources().getDisplayMetrics().density), ad(8).getLayoutParams().height);
        assertNull(ad(7));
        assertNull(ad(9));
    }

    @Test
    public void tappingAVideoPlaysItAndListsTheOthers() throws Exception {
        launch();
        tap(2);
        // The related list holds the 22 other videos plus ad rows at 8 and 16, so 24 rows.
        showsRows(24);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Right after the "----" header, the player's HTML must be SiteServer.TEMPLATE filled with
        // the screen height in pixels and the tapped row's id, v03.
        assertTrue(Start.screen(activity).startsWith("----\n" + String.format(SiteServer.TEMPLATE, height, "v03")));
        List<String> others = titles();
        others.remove(2);
        listsInOrder(others);
        assertTrue(ad(16) instanceof InstreamVideoAdView);
    }

    @Test
    public void tappingARelatedVideoPlaysItAndBackReturnsToTheList() throws Exception {
        launch();
        tap(2);
        showsRows(24);
        // With v03 gone, related row 3 is catalogue index 4, so v05 should start playing.
        tap(3);
        Start.settle(5000, () -> Start.screen(activity).contains("video v05"));
        assertTrue(Start.screen(activity).contains("video v05"));
        activity.onBackPressed();
        showsRows(26);
        assertNull(activity.findViewById(R.id.webview_video));
    }

    @Test
    public void visitsReachTheTracker() throws Exception {
        // hits is static and keeps hits from earlier tests, so it is emptied before this launch.
        SiteServer.hits.clear();
        launch();
        tap(2);
        String[] expected = {"download=", "action_name=MainActivity", "action_name=MainActivityFragment",
                "e_c=click&e_a=v03", "action_name=PlayFragment"};
        Predicate<String> received = hit -> SiteServer.hits.stream().anyMatch(sent -> sent.startsWith("idsite=1&rec=1&") && sent.contains(hit));
        Start.settle(5000, () -> Arrays.stream(expected).allMatch(received));
        for (String hit : expected) {
            assertTrue(hit, received.test(hit));
        }
    }

    @Test
    public void menuHasSettingsAndSelectingItIsConsumed() throws Exception {
        launch();
        Menu menu = Start.optionsMenu(activity);
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
    }

    @Test
    public void withoutTheSiteTheListStaysEmptyAndStopsLoading() throws Exception {
        // There is no launch here: port 1 on loopback is not the test server, so the app's
        // requests fail.
        System.setProperty("server", "http://127.0.0.1:1");
        activity = Start.launch();
        // The condition is never true, so settle runs its full 2 s and the failed requests are
        // handled on the main looper.
        Start.settle(2000, () -> false);
        assertEquals(0, Start.rows(activity).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_progressbar).getVisibility());
    }

    @Test
    public void closingTheAppStopsItsAdTimers() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        launch();
        activity.onDestroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                // java.util.Timer names its threads Timer-N. Each one that is new since launch
                // gets up to 2 s to end after onDestroy.
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }
}
