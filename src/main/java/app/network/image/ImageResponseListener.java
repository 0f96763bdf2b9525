package app.network.image;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageResponseListener implements Response.Listener<Bitmap> {
    private final String cacheKey;
    private final ImageLoader loader;

    public ImageResponseListener(final ImageLoader loader, final String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(final Bitmap response) {
        // The bitmap is cached before the batch is taken out of mInFlightRequests. If no batch is waiting under
        // cacheKey, the bitmap is only cached.
        loader.mCache.putBitmap(cacheKey, response);
        ImageLoader.BatchedImageRequest batch = loader.mInFlightRequests.remove(cacheKey);
        if (batch != null) {
            batch.mResponseBitmap = response;
            loader.batchResponse(cacheKey, batch);
        }
    }
}
