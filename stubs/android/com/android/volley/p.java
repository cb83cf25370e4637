// The obfuscated name of Volley's Response: its two listener interfaces, used by com.android.volley.toolbox.n.
package com.android.volley;

public class p {
    /** Listener */
    public interface b<T> {
        void a(T response);
    }

    /** ErrorListener */
    public interface a_2 {
        void a(u error);
    }
}
