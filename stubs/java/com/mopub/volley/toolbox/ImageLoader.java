/*
 * Stand-in for mopub-volley's ImageLoader, not rebuilt: get() answers from the cache, or joins the
 * listener to the batch waiting for that URL, or starts the batch with a request whose answer goes
 * to ImageResponseListener and whose error goes to ImageErrorListener. batchResponse() hands the
 * batch's bitmap or error to its listeners.
 */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.image.ImageErrorListener;
import app.network.image.ImageResponseListener;

public class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(Bitmap bitmap);
    }

    public static class BatchedImageRequest {
        public Bitmap mResponseBitmap;
        private VolleyError mError;
        private final List<ImageListener> mListeners = new ArrayList<>();

        public void setError(VolleyError error) {
            mError = error;
        }
    }

    private final RequestQueue mRequestQueue;
    public final ImageCache mCache;
    public final HashMap<String, BatchedImageRequest> mInFlightRequests = new HashMap<>();

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        mRequestQueue = queue;
        mCache = cache;
    }

    /**
     * No main-thread check and no ImageContainer result here, while volley's get throws off the
     * main thread and returns a container.
     */
    public void get(String url, ImageListener listener) {
        Bitmap cached = mCache.getBitmap(url);
        if (cached != null) {
            listener.onResponse(cached);
            return;
        }
        BatchedImageRequest batch = mInFlightRequests.get(url);
        if (batch == null) {
            batch = new BatchedImageRequest();
            mInFlightRequests.put(url, batch);
            mRequestQueue.add(new Request<Bitmap>(new ImageResponseListener(this, url), new ImageErrorListener(this, url)));
        }
        batch.mListeners.add(listener);
    }

    public void batchResponse(String cacheKey, BatchedImageRequest batch) {
        // Delivers at once, without volley's batching delay, and leaves the batch in
        // mInFlightRequests.
        for (ImageListener listener : batch.mListeners) {
            if (batch.mError != null)
                listener.onErrorResponse(batch.mError);
            else
                listener.onResponse(batch.mResponseBitmap);
        }
    }
}
