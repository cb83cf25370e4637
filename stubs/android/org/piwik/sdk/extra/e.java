// Replacement for the Piwik SDK's TrackHelper (the SDK is not served): builds screen, event and
// download hits, and sends each with a(tracker).
package org.piwik.sdk.extra;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    /** track() */
    public static e a() {
        return new e();
    }

    /** screen(activity) */
    public a_2 a(Activity activity) {
        return new a_2(activity.getClass().getSimpleName());
    }

    /** screen(path) */
    public a_2 a(String path) {
        return new a_2(path);
    }

    /** event(category, action) */
    public c a(String category, String action) {
        return new c("").with("e_c", category).with("e_a", action);
    }

    /** download(): the app's own */
    public c b() {
        return new c("").with("download", "");
    }

    /** A hit on the app's page at path. */
    public static class c {
        private final String path;
        private final Map<String, String> hit = new LinkedHashMap<>();

        c(String path) {
            this.path = path;
        }

        c with(String key, String value) {
            hit.put(key, value);
            return this;
        }

        /** with(tracker): sends the hit. */
        public void a(org.piwik.sdk.e tracker) {
            tracker.send(path, hit);
        }
    }

    /** Screen */
    public static class a_2 extends c {
        a_2(String path) {
            super(path);
        }

        /** title */
        public a_2 a(String title) {
            with("action_name", title);
            return this;
        }
    }
}
