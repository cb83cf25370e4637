// Stand-in for Facebook Audience Network (an ad service, not rebuilt): NativeAdView, a plain teal box as tall as its type.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class l {
    /** render */
    public static View a(Context context, k ad, a_2 type) {
        return AdView.box(new View(context), Color.rgb(0, 150, 136), type.heightDp);
    }

    /** Type */
    public enum a_2 {
        HEIGHT_120(120);

        final int heightDp;

        a_2(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
