// Replacement for the Piwik SDK's PiwikApplication (the SDK is not served): the app's one tracker.
package org.piwik.sdk.extra;

import android.app.Application;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;

public abstract class PiwikApplication extends Application {
    private Tracker tracker;

    public abstract TrackerConfig onCreateTrackerConfig();

    /** The app's tracker, made at its first use. */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(onCreateTrackerConfig(), getPackageName());
        }
        return tracker;
    }
}
