/* Stand-in for mopub-volley's request error, not rebuilt. */
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
