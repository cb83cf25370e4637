/*
 * Runs the app under Robolectric as a session driven from standard input: main runs the run test
 * through JUnitCore. run applies each command to a launched MainActivity and prints a text picture
 * of the screen. The static helpers serve MainActivityTest too: launch starts the activity, settle
 * moves the looper clock on while requests get real time, rows finds the list shown and screen
 * renders it. The exit status is 0 only when run passes.
 */
package com.velrinix.bhojpuri.videos.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The start, not a test: Robolectric hosts the app, and this plays the device: tap N, back, menu, quit. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Through JUnitCore, the RobolectricTestRunner sets up the Android environment before run.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.equals("quit"); line = input.readLine()) {
            // A blank line trims to one empty word and only reprints the screen; tap without a
            // number gets the help text.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tap") && words.length == 2) {
                // A non-number, or a row past the last one on screen, throws and ends the session
                // as a failure.
                rows(activity).getChildAt(Integer.parseInt(words[1])).findViewById(R.id.iv_play).performClick();
            } else if (words[0].equals("back")) {
                activity.onBackPressed();
            } else if (words[0].equals("menu")) {
                Menu menu = optionsMenu(activity);
                for (int i = 0; i < menu.size(); i++) {
                    System.out.println("menu: " + menu.getItem(i).getTitle());
                }
            } else if (!line.isBlank()) {
                System.out.println("commands: tap N, back, menu, quit");
            }
            // The condition is never true, so each command gets the full 2 s for requests and
            // posted work before the screen is printed.
            settle(2000, () -> false);
            System.out.print(screen(activity) + "> ");
        }
    }

    /** Installs the app with its manifest's permissions granted and its providers created, as Android does, and starts it. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The options menu, as the action bar makes it. */
    static Menu optionsMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        // For the options panel, Activity hands the menu to onCreateOptionsMenu, so the fake menu
        // fills as the action bar's would.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /** Moves the main looper's clock on while the app waits for the server, until done or millis pass. */
    static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each step, so a true one returns at once; a timeout
        // returns quietly and callers assert afterwards.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Runs the main-looper tasks due within the next 100 ms of looper time, then sleeps 20
            // ms so network threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The rows of the list on screen. */
    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // After a tap the main list is gone, leaving the related list; this returns null if
        // neither is shown.
        return list != null ? list : activity.findViewById(R.id.rv_more_videos);
    }

    /**
     * Example output: "----", the player's HTML, "(progress bar)", "0: Title [thumbnail]", "8:
     * [ad]", "[banner]". Each part appears only when its view exists or shows, and every row needs
     * inline_ad, video_tmb and txt_video.
     */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("----\n");
        WebView player = activity.findViewById(R.id.webview_video);
        if (player != null) {
            out.append(shadowOf(player).getLastLoadData().data).append('\n');
        }
        View progress = activity.findViewById(R.id.recyclerview_progressbar);
        if (progress != null && progress.isShown()) {
            out.append("(progress bar)\n");
        }
        ViewGroup rows = rows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup ad = rows.getChildAt(i).findViewById(R.id.inline_ad);
            ImageView thumbnail = rows.getChildAt(i).findViewById(R.id.video_tmb);
            // Any child in inline_ad prints [ad] instead of the title; [thumbnail] needs the image
            // shown and holding a drawable.
            out.append(i).append(": ").append(ad.getChildCount() > 0 ? "[ad]"
                    : ((TextView) rows.getChildAt(i).findViewById(R.id.txt_video)).getText())
                    .append(thumbnail.isShown() && thumbnail.getDrawable() != null ? " [thumbnail]\n" : "\n");
        }
        return out + (((ViewGroup) activity.findViewById(R.id.bottom_ad)).getChildCount() > 0 ? "[banner]\n" : "");
    }
}
