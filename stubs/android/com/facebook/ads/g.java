// Stand-in for Facebook Audience Network (an ad service, not rebuilt): InstreamVideoAdListener.
package com.facebook.ads;

public interface g extends c {
    /** video complete */
    void d(a_2 ad);
}
