/* Stand-in for mopub-volley's Response listener types, not rebuilt. */
package com.mopub.volley;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
