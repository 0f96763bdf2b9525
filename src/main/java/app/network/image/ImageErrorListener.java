package app.network.image;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
    private final String cacheKey;
    private final ImageLoader loader;

    public ImageErrorListener(final ImageLoader loader, final String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Errors are never cached. Only a batch still held in mInFlightRequests for cacheKey gets the error before
        // loader.batchResponse runs.
        ImageLoader.BatchedImageRequest batch = loader.mInFlightRequests.remove(cacheKey);
        if (batch != null) {
            batch.setError(error);
            loader.batchResponse(cacheKey, batch);
        }
    }
}
