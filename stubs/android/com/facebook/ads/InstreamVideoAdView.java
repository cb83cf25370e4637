// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the in-stream video ad, a plain purple box as tall as its size.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class InstreamVideoAdView extends AdView {
    private g listener;

    public InstreamVideoAdView(Context context, String placementId, e size) {
        super(context, placementId, size);
        setBackgroundColor(Color.rgb(156, 39, 176));
    }

    public void setAdListener(g listener) {
        this.listener = listener;
    }

    /** load: answers loaded on the main thread */
    @Override
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
}
