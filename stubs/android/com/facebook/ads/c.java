// Stand-in for Facebook Audience Network (an ad service, not rebuilt): AdListener.
package com.facebook.ads;

public interface c {
    /** loaded */
    void a(a_2 ad);

    /** error */
    void a(a_2 ad, b error);

    /** clicked */
    void b(a_2 ad);

    /** impression */
    void c(a_2 ad);
}
