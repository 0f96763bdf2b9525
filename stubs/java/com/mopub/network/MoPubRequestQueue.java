/*
 * Stand-in for MoPub's request queue, not rebuilt: addDelayedRequest() keeps the request in
 * mDelayedRequests and, after the delay on the main looper, RequestFinisher adds it to the queue.
 */
package com.mopub.network;

import android.os.Handler;
import android.os.Looper;

import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import app.network.queue.RequestFinisher;

public class MoPubRequestQueue extends RequestQueue {
    public final Map<Request<?>, DelayedRequestHelper> mDelayedRequests = new HashMap<>();

    public MoPubRequestQueue(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue) {
        super(cacheQueue, networkQueue);
    }

    public void addDelayedRequest(Request<?> request, int delayMs) {
        DelayedRequestHelper helper = new DelayedRequestHelper(request, delayMs);
        // Unlike MoPub's own queue, which first cancels a delayed request already pending for the
        // same request, this stub only overwrites the map entry, so the earlier post still runs.
        mDelayedRequests.put(request, helper);
        helper.start();
    }

    public class DelayedRequestHelper {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mDelayedRunnable;
        private final int mDelayMs;

        DelayedRequestHelper(Request<?> request, int delayMs) {
            mDelayedRunnable = new RequestFinisher(this, MoPubRequestQueue.this, request);
            mDelayMs = delayMs;
        }

        void start() {
            mHandler.postDelayed(mDelayedRunnable, mDelayMs);
        }
    }
}
