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
        // Errors are never cached. Only a batch still held in d for cacheKey gets the error before
        // loader.a runs.
        ImageLoader.c_2 batch = loader.d.remove(cacheKey);
        if (batch != null) {
            batch.setError(error);
            loader.a(cacheKey, batch);
        }
    }
}
