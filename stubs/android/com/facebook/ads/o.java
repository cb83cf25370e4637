// Stand-in for Facebook Audience Network (an ad service, not rebuilt): RewardedVideoAd; showing it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o implements a_2 {
    private p listener;

    public o(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(p listener) {
        this.listener = listener;
    }

    /** load: answers loaded on the main thread */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }

    /** show */
    public void b() {
    }

    /** destroy */
    public void c() {
    }
}
