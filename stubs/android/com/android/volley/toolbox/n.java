// The obfuscated name of Volley's StringRequest: hands on to the real one.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.p;
import com.android.volley.u;

import java.util.Map;

public class n extends StringRequest {
    public n(int method, String url, p.b<String> listener, p.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new u(error)));
    }

    /** getHeaders */
    public Map<String, String> h() throws AuthFailureError {
        return super.getHeaders();
    }

    /** getParams: the POST form fields */
    protected Map<String, String> m() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return h();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return m();
    }
}
