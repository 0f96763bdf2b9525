package com.mopub.volley;

/** Stand-in for mopub-volley's request error, not rebuilt. */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
