package app.network.queue;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Removes the request from the queue's pending map and adds it to the queue.
 */
public class RequestFinisher implements Runnable {

    private final Request<?> request;
    private final MoPubRequestQueue.DelayedRequestHelper owner;
    private final MoPubRequestQueue requestQueue;

    public RequestFinisher(MoPubRequestQueue.DelayedRequestHelper owner, MoPubRequestQueue requestQueue, final Request<?> request) {
        this.owner = owner;
        this.requestQueue = requestQueue;
        this.request = request;
    }

    @Override
    public void run() {
        // The request leaves requestQueue.mDelayedRequests before add re-queues it, so add never finds it still
        // listed in mDelayedRequests. Keep this order.
        requestQueue.mDelayedRequests.remove(request);
        requestQueue.add(request);
    }
}
