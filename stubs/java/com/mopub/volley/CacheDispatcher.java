/*
 * Stand-in for mopub-volley's CacheDispatcher, not rebuilt: it keeps no cache, so every request it
 * takes off the cache queue counts as a cached answer due for refresh: it is handed over on the main
 * looper (where the cached answer would be delivered), and then CachePutTask puts it on the network queue.
 */
package com.mopub.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;

import app.network.dispatch.CachePutTask;

public class CacheDispatcher extends Thread {
    private final BlockingQueue<Request<?>> mCacheQueue;
    public final BlockingQueue<Request<?>> mNetworkQueue;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue) {
        mCacheQueue = cacheQueue;
        mNetworkQueue = networkQueue;
    }

    @Override
    public void run() {
        try {
            while (true)
                mDelivery.post(new CachePutTask(this, mCacheQueue.take()));
        } catch (InterruptedException e) {
            // interrupted: the dispatcher stops
        }
    }
}
