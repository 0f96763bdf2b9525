/*
 * Calls the com.mopub request queue and image loader directly, with no screen involved. The first
 * test steps the paused main looper's clock to catch a delayed request just before and just after
 * its delay, then waits for it on the network queue. The second answers queued image requests by
 * hand and checks the cache, the listeners and the loader's in-flight map, reading the library
 * classes' own fields to see their state.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** app.network's RequestFinisher, CachePutTask, ImageResponseListener and ImageErrorListener, as the MoPub stand-ins run them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPiecesTest {

    @Test
    public void delayedRequestIsQueuedAfterItsDelayAndMovedOntoTheNetworkQueue() {
        BlockingQueue<Request<?>> network = new LinkedBlockingQueue<>();
        // The test keeps hold of the second queue, because the delayed request is expected to end
        // up there.
        MoPubRequestQueue queue = new MoPubRequestQueue(new LinkedBlockingQueue<>(), network);
        queue.start();
        Request<String> request = new Request<>(null, null);
        queue.addDelayedRequest(request, 500);
        // 499 ms is one short of the 500 ms delay, so the request must still be held; the next 1
        // ms makes it due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(queue.mDelayedRequests.containsKey(request));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(queue.mDelayedRequests.containsKey(request));
        // until idles and polls, so the check does not depend on the move happening in the same
        // looper pass as the timer.
        until(() -> network.contains(request));
    }

    @Test
    public void answeredImageIsCachedAndDeliveredToItsBatchAnErrorIsOnlyDelivered() {
        BlockingQueue<Request<?>> requests = new LinkedBlockingQueue<>();
        Map<String, Bitmap> cache = new HashMap<>();
        ImageLoader loader = new ImageLoader(new RequestQueue(requests, new LinkedBlockingQueue<>()), new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String url) { return cache.get(url); }
            public void putBitmap(String url, Bitmap bitmap) { cache.put(url, bitmap); }
        });
        List<Object> delivered = new ArrayList<>();
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            public void onResponse(Bitmap bitmap) { delivered.add(bitmap); }
            public void onErrorResponse(VolleyError error) { delivered.add(error); }
        };
        loader.get("a.png", listener);
        // The second get for a.png joins the first one's batch instead of queueing again, so three
        // gets make two requests.
        loader.get("a.png", listener);
        loader.get("b.png", listener);
        assertEquals(2, requests.size());

        // The first polled request is a.png's, and answering it must fill the cache and reach both
        // listeners of its batch, hence the bitmap twice.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ((Request<Bitmap>) requests.poll()).deliverResponse(bitmap);
        assertEquals(bitmap, cache.get("a.png"));
        assertEquals(List.of(bitmap, bitmap), delivered);

        // b.png's error reaches its one listener without caching anything, and once both batches
        // are answered the in-flight map must be empty.
        VolleyError error = new VolleyError("not found");
        ((Request<Bitmap>) requests.poll()).deliverError(error);
        assertFalse(cache.containsKey("b.png"));
        assertEquals(List.of(bitmap, bitmap, error), delivered);
        assertTrue(loader.mInFlightRequests.isEmpty());
    }
}
