/*
 * Keeps one process-wide event bus. post and send push any object into a PublishSubject, and
 * toObservable returns that subject for subscribing. PublishSubject replays nothing, so a
 * subscriber sees only events posted after it subscribed. The static factories all return a fresh
 * do-nothing Subscriber.
 */
package com.braletec.cubohue.util;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus (RxJava 1): every post reaches every current subscriber of toObservable().
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * SerializedSubject serializes onNext calls, so several threads can post at once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void send(Object event) {
        post(event);
    }

    public Observable<Object> toObservable() {
        // Returns the subject itself; subscribers choose their own filtering and threads.
        return bus;
    }

    /** A terminal subscriber that ignores what reaches it; each call gives a new one. */
    public static Subscriber<Object> defaultSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }

    public static Subscriber<Object> defaultObserver() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getSubscriber() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getScheduler() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> errorAction() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> defaultAction() {
        return defaultSubscriber();
    }
}
