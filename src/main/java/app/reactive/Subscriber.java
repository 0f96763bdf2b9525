/*
 * Callbacks for receiving a cancellable subscription handle, items, errors, or completion.
 */
package app.reactive;

public interface Subscriber<T> {
    void onSubscribe(EventItem eventToCancel);

    void onNext(T object);

    void onError(Throwable e);

    void onComplete();
}
