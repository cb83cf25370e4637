// The obfuscated name of Volley (newRequestQueue) and of the queue it makes: hands on to the real ones.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class o {
    private final RequestQueue queue;

    private o(RequestQueue queue) {
        this.queue = queue;
    }

    /** newRequestQueue */
    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }

    /** add */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
