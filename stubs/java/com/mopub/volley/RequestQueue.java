/*
 * Stand-in for mopub-volley's RequestQueue, not rebuilt: add() puts a request on the cache queue;
 * start() runs a CacheDispatcher from it to the network queue. Nothing serves the network queue.
 */
package com.mopub.volley;

import java.util.concurrent.BlockingQueue;

public class RequestQueue {
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;

    public RequestQueue(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
    }

    public void start() {
        CacheDispatcher dispatcher = new CacheDispatcher(cacheQueue, networkQueue);
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    public <T> Request<T> add(Request<T> request) {
        cacheQueue.add(request);
        return request;
    }
}
