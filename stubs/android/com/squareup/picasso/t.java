// The obfuscated name of Picasso (get, load) and of its RequestCreator (into): hands on to the real ones.
package com.squareup.picasso;

import android.app.ActivityThread;
import android.widget.ImageView;

public class t {
    private static t instance;
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** get: one instance, built from the application context */
    public static synchronized t b() {
        if (instance == null) {
            instance = new t(new Picasso.Builder(ActivityThread.currentApplication()).build());
        }
        return instance;
    }

    /** load */
    public c a(String url) {
        return new c(picasso.load(url));
    }

    /** RequestCreator */
    public static class c {
        private final RequestCreator request;

        c(RequestCreator request) {
            this.request = request;
        }

        /** into */
        public void a(ImageView target) {
            request.into(target);
        }
    }
}
