// Stand-in for Facebook Audience Network (an ad service, not rebuilt): the in-stream video ad, a plain purple box as tall as its size.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class InstreamVideoAdView extends AdView {
    private InstreamVideoAdListener listener;

    public InstreamVideoAdView(Context context, String placementId, AdSize size) {
        super(context, placementId, size);
        setBackgroundColor(Color.rgb(156, 39, 176));
    }

    public void setAdListener(InstreamVideoAdListener listener) {
        this.listener = listener;
    }

    /** Answers loaded on the main thread. */
    @Override
    public void loadAd() {
        // Always reports loaded without a request; the real ad can also call onError.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }
}
