// Stand-in for Facebook Audience Network (an ad service, not rebuilt): AdSize.
package com.facebook.ads;

public class e {
    /** The 50dp banner. */
    public static final e c = new e(-1, 50);
    final int heightDp;

    public e(int widthDp, int heightDp) {
        this.heightDp = heightDp;
    }
}
