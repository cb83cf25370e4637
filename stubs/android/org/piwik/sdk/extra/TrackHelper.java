// Replacement for the Piwik SDK's TrackHelper (the SDK is not served): builds screen, event and
// download hits, and sends each with with(tracker).
package org.piwik.sdk.extra;

import android.app.Activity;

import org.piwik.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(Activity activity) {
        return new Screen(activity.getClass().getSimpleName());
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public BaseEvent event(String category, String action) {
        return new BaseEvent("").put("e_c", category).put("e_a", action);
    }

    /** The app's own download. */
    public BaseEvent download() {
        // Sent on every call here, where the Piwik SDK records the app's download once per app
        // version.
        return new BaseEvent("").put("download", "");
    }

    /** A hit on the app's page at path. */
    public static class BaseEvent {
        private final String path;
        private final Map<String, String> hit = new LinkedHashMap<>();

        BaseEvent(String path) {
            this.path = path;
        }

        BaseEvent put(String key, String value) {
            hit.put(key, value);
            return this;
        }

        /** Sends the hit. */
        public void with(Tracker tracker) {
            tracker.send(path, hit);
        }
    }

    public static class Screen extends BaseEvent {
        Screen(String path) {
            super(path);
        }

        public Screen title(String title) {
            put("action_name", title);
            return this;
        }
    }
}
