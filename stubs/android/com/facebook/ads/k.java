// Stand-in for Facebook Audience Network (an ad service, not rebuilt): NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k implements a_2 {
    private c listener;

    public k(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(c listener) {
        this.listener = listener;
    }

    /** load: answers loaded on the main thread */
    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
}
