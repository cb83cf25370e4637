// Replacement for the Piwik SDK's TrackerConfig (the SDK is not served): where a tracker sends its hits.
package org.piwik.sdk;

public class TrackerConfig {
    final String apiUrl;
    final int siteId;

    /**
     * The name is dropped; the SDK's TrackerConfig keeps it.
     */
    public TrackerConfig(String apiUrl, int siteId, String name) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }
}
