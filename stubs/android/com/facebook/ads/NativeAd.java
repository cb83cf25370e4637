// Stand-in for Facebook Audience Network (an ad service, not rebuilt).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers loaded on the main thread. */
    public void loadAd() {
        // Always loaded, with no request; the real one may report onError.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }
}
