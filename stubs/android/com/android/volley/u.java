// The obfuscated name of Volley's VolleyError: the error that Volley gave, as its cause.
package com.android.volley;

public class u extends VolleyError {
    public u(VolleyError error) {
        super(error);
    }
}
