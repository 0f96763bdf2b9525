package app.reactive;

/** The handle a {@link Subscriber} receives in onSubscribe. */
public interface EventItem {
}
