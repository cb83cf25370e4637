// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the banner, a plain orange box as tall as its size.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // Painted at once here; the real AdView stays empty until loadAd fetches a banner.
        box(this, Color.rgb(255, 152, 0), size.heightDp);
    }

    /** Nothing listens to a banner. */
    public void loadAd() {
    }

    static View box(View view, int colour, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setBackgroundColor(colour);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));
        return view;
    }
}
