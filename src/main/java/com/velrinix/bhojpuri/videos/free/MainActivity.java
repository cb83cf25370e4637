/*
 * Hosts the single fragment container and runs the app's ads and screen tracking. onCreate stores
 * the activity in a static field, shows the video list and starts two Timers. Fragments use that
 * field to reach the context, tracker, native ad state and fragment manager. The Timers'
 * background tasks hop to the UI thread to reload the native ad every 40 seconds and an
 * interstitial every 30 seconds. Tapping a related video stores it as pending and pops the back
 * stack, and onBackStackChanged then opens a new player for it. onDestroy cancels both Timers,
 * whose threads would otherwise keep firing.
 */
package com.velrinix.bhojpuri.videos.free;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.PiwikApplication;
import org.piwik.sdk.extra.TrackHelper;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Set at the start of onCreate and never cleared, so it refers to the most recently created
     * activity; getInstance and getAppContext both return it.
     */
    private static MainActivity instance;
    private NativeAd topAd;
    private AdView bannerAd;
    private RewardedVideoAd fullscreenAd;
    private InterstitialAd interstitialAd;
    /**
     * False from the start of each loadTopAd until that request's onAdLoaded, so list rows render
     * topAd only once it has content.
     */
    private boolean topAdLoaded;
    /**
     * Written by setPendingVideo and reset to null by onBackStackChanged; a non-null id means a
     * player should be opened on the next back stack change.
     */
    private String pendingVideoId;
    private String pendingVideoCode;
    private Timer refreshTimer;
    private Timer interstitialTimer;

    /**
     * Runs on the Timer's own thread, so the native ad reload is posted to the UI thread.
     */
    private TimerTask refreshTask = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    loadTopAd();
                }
            });
        }
    };

    // Loads a new interstitial unless one is currently on screen
    private TimerTask interstitialTask = new TimerTask() {
        public void run() {
            // adShowing is read here on the Timer thread and written by interstitial callbacks,
            // hence volatile; a skipped tick just waits for the next 30 second period.
            if (!MainActivity.this.adShowing) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.loadInterstitial();
                    }
                });
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so fragments restored during it can already reach the
        // activity.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        PiwikApplication application = (PiwikApplication)getApplication();
        Tracker tracker = application.getTracker();
                
        TrackHelper.track().download().with(tracker);

        TrackHelper.track().screen(this).title("MainActivity").with(tracker);
        
        loadTopAd();
        // back stack changes are handled in onBackStackChanged()
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // On recreation the fragment manager restores the previous fragments itself, so a fresh
        // list is added only on first launch.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, new VideoListFragment())
                    .commit();
        }

        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
                .withListener(new MultiplePermissionsListener() {
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) { }

                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) { }
                }).check();

        refreshTimer = new Timer();
        // First run after 40000 ms, then every 40000 ms. A TimerTask can be scheduled only once,
        // so this call must happen once per activity instance.
        refreshTimer.schedule(refreshTask, 40000, 40000);
        
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.bottom_ad);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        interstitialTimer = new Timer();
        interstitialTimer.schedule(interstitialTask, 30000, 30000);

        loadFullscreenAd();
    }
    
    protected void onDestroy() {
    		if (fullscreenAd != null) {
    			fullscreenAd.destroy();
    			fullscreenAd = null;
    		}
    		// Cancelling ends the Timer threads; without it their tasks would keep posting ad
    		// loads to a destroyed activity.
    		refreshTimer.cancel();
    		interstitialTimer.cancel();

    		super.onDestroy();
    }
    
    private void loadFullscreenAd() {
    		fullscreenAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");
		
    		fullscreenAd.setAdListener(new RewardedVideoAdListener() {
			public void onLoggingImpression(Ad ad) { }
    			public void onAdClicked(Ad ad) { }
    			public void onRewardedVideoCompleted() { }
    			
    			// When the rewarded ad fails to load, an interstitial is requested instead, on the
    			// UI thread.
    			public void onError(Ad ad, AdError error) {
    				runOnUiThread(new Runnable() {
    					public void run() {
    						loadInterstitial();
    					}
    				});    				
    			}
    			
    			public void onAdLoaded(Ad ad) {
    				// Shown as soon as it loads, without waiting for any user action.
    				fullscreenAd.show();
    			}
    			    			
    			public void onRewardedVideoClosed() { }
        });

        fullscreenAd.loadAd();
    	}
    
    private void loadInterstitial() {
    		// Each call creates a new ad and listener; the display and dismiss callbacks keep
    		// adShowing current so the timer skips loads while one is on screen.
    		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.setAdListener(new InterstitialAdListener() {
        		public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { }
            public void onError(Ad ad, AdError error) { }
            
            public void onInterstitialDismissed(Ad ad) {
            		adShowing = false;
            }
            
            public void onInterstitialDisplayed(Ad ad) {
            		adShowing = true;
            }
            
            public void onAdLoaded(Ad ad) {
            		interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }
       
    private void loadTopAd() {
        // Reset before replacing topAd so rows bound meanwhile don't render the new, still empty
        // ad.
        topAdLoaded = false;
        topAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        topAd.setAdListener(new AdListener() {
            public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { }
            public void onError(Ad ad, AdError error) { }
            
            public void onAdLoaded(Ad ad) {
                topAdLoaded = true;
            }
        });
        topAd.loadAd();
    }

    private volatile boolean adShowing = false;

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The settings item is consumed but triggers nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the activity itself as the Context, so it is null before the first onCreate.
     */
    public static Context getAppContext() {
        return MainActivity.instance;
    }

    public static MainActivity getInstance() {
        return MainActivity.instance;
    }

    public NativeAd getTopAd() {
        return topAd;
    }

    public boolean isTopAdLoaded() {
        return topAdLoaded;
    }

    /**
     * Only stores the values; callers then pop the back stack so onBackStackChanged acts on them.
     */
    public void setPendingVideo(String id, String code) {
        pendingVideoId = id;
        pendingVideoCode = code;
    }

    public void onBackStackChanged() {
        // Fires on every back stack change, including the one caused by this method's own commit;
        // clearing pendingVideoId before committing makes that second call do nothing.
        if (pendingVideoId != null) {
            Tracker tracker = ((PiwikApplication)MainActivity.getInstance().getApplication()).getTracker();
            
            TrackHelper.track().event("click", this.pendingVideoId).with(tracker);

            VideoPlayFragment fragment = new VideoPlayFragment();
            Bundle args = new Bundle();

            args.putString("id", this.pendingVideoId);
            args.putString("code", this.pendingVideoCode);

            fragment.setArguments(args);
            this.pendingVideoId = null;

            // After the pop the list is showing, so pushing the player onto the back stack lets
            // Back return to the list.
            MainActivity.getInstance().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment, "")
                    .addToBackStack("this")
                    .commit();
        }
    }
}
