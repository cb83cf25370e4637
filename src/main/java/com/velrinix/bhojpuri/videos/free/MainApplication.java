/*
 * Supplies the Piwik tracker config: the "server" system property or a default host, plus
 * "/stats/piwik.php", site id 1.
 */
package com.velrinix.bhojpuri.videos.free;

import org.piwik.sdk.extra.PiwikApplication;
import org.piwik.sdk.TrackerConfig;

public class MainApplication extends PiwikApplication {
	public TrackerConfig onCreateTrackerConfig() {
		return new TrackerConfig(System.getProperty("server", "http://203.0.113.10") + "/stats/piwik.php", 1, "m");
	}
}
