// Replacement for the Piwik SDK's PiwikApplication (the SDK is not served): the app's one tracker.
package org.piwik.sdk.extra;

import android.app.Application;

import org.piwik.sdk.e;
import org.piwik.sdk.f;

public abstract class PiwikApplication extends Application {
    private e tracker;

    /** The app's tracker config. */
    public abstract f a();

    /** The app's tracker, made from a() at its first use. */
    public synchronized e c() {
        if (tracker == null) {
            tracker = new e(a(), getPackageName());
        }
        return tracker;
    }
}
