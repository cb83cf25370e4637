package com.velrinix.bhojpuri.videos.free;

import org.piwik.sdk.extra.PiwikApplication;
import org.piwik.sdk.f;

public class MainApplication extends PiwikApplication {
	public f a() {
		return new f(System.getProperty("server", "http://203.0.113.10") + "/stats/piwik.php", 1, "m");
	}
}
