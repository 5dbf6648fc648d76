package com.box.lib_common.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for bus events: each event goes to onEvent. Errors are logged; subclasses may
 * override onError to react.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxSubscriber", "event delivery failed", e);
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    protected abstract void onEvent(T t);
}
