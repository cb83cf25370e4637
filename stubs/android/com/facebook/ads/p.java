// Stand-in for Facebook Audience Network (an ad service, not rebuilt): RewardedVideoAdListener.
package com.facebook.ads;

public interface p extends c {
    /** completed */
    void a();

    /** closed */
    void b();
}
