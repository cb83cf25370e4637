// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a plain teal box as tall as its type.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad, Type type) {
        // A blank box; the real render shows the ad's content.
        return AdView.box(new View(context), Color.rgb(0, 150, 136), type.heightDp);
    }

    public enum Type {
        HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
