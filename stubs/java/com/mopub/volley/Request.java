/*
 * Stand-in for mopub-volley's Request, not rebuilt: what travels through the stand-in queues; whoever
 * answers it (nothing in the stand-in fetches) delivers the answer or the error to its listeners.
 */
package com.mopub.volley;

public class Request<T> {
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    /**
     * No URL or method here, unlike volley's abstract Request, which takes both.
     */
    public Request(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
