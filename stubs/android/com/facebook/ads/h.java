// Stand-in for Facebook Audience Network (an ad service, not rebuilt): InterstitialAd; showing it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h implements a_2 {
    private i listener;

    public h(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(i listener) {
        this.listener = listener;
    }

    /** load: answers loaded on the main thread */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }

    /** show */
    public void b() {
    }
}
