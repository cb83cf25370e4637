// Replacement for the Piwik SDK's Tracker (the SDK is not served): sends each hit to the tracker's
// address as the Matomo tracking HTTP API takes it, one at a time, off the main thread.
package org.piwik.sdk;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tracker {
    private final TrackerConfig config;
    private final String appUrl;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public Tracker(TrackerConfig config, String packageName) {
        this.config = config;
        this.appUrl = "http://" + packageName + "/";
    }

    /** Sends a hit on the app's page at path; a download hit names the app's address. */
    public void send(String path, Map<String, String> hit) {
        StringBuilder query = new StringBuilder("idsite=" + config.siteId + "&rec=1&url=" + encode(appUrl + path));
        hit.forEach((key, value) -> query.append('&').append(key).append('=')
                .append(encode(key.equals("download") ? appUrl : value)));
        // Sent at once on one background thread, where the Piwik SDK queues hits and dispatches
        // them in batches on a timer.
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(config.apiUrl + "?" + query).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException error) {
                Log.w("Tracker", "hit not sent: " + error);
            }
        });
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
