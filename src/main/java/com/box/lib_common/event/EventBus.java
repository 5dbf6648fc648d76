package com.box.lib_common.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The process-wide event bus. Posted objects go to every current subscriber of a matching type;
 * nothing is kept for later subscribers.
 */
public class EventBus {

    private static class InstanceHolder {
        static final EventBus instance = new EventBus();
    }

    public static EventBus getInstance() {
        return InstanceHolder.instance;
    }

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private EventBus() {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
