/*
 * Moves a request onto the dispatcher's network queue as a Runnable. put can block until it
 * succeeds, and an interrupt restores the thread's interrupt flag instead of losing it.
 */
package app.network.dispatch;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

public class CachePutTask implements Runnable {
    private final CacheDispatcher dispatcher;
    private final Request<?> request;

    public CachePutTask(CacheDispatcher dispatcher, Request<?> request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            dispatcher.mNetworkQueue.put(request);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
