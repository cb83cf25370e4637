// Stand-in for Facebook Audience Network (an ad service, not rebuilt): InterstitialAdListener.
package com.facebook.ads;

public interface i extends c {
    /** shown */
    void d(a_2 ad);

    /** dismissed */
    void e(a_2 ad);
}
