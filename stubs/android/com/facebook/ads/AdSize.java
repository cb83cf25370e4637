// Stand-in for Facebook Audience Network (an ad service, not rebuilt).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    final int heightDp;

    /**
     * The width is ignored here; Audience Network's AdSize keeps both width and height.
     */
    public AdSize(int widthDp, int heightDp) {
        this.heightDp = heightDp;
    }
}
