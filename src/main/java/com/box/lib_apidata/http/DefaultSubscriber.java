/*
 * Adapts an RxJava 1 Subscriber to a two-callback shape: each emitted item goes to onResponse,
 * each error is reduced along its cause chain and passed to onFailure, and completion does
 * nothing.
 */
package com.box.lib_apidata.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    protected DefaultSubscriber() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Walks down the cause chain and keeps the last throwable that still has a cause
        Throwable throwable = e;
        // With chain A caused by B caused by C, the loop ends with throwable = B; an exception
        // that has no cause is used as it is.
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }
        // Every branch calls the one abstract onFailure(Exception), so these type checks only
        // choose the cast, not which callback runs.
        if (throwable instanceof HttpException) {
            onFailure((HttpException) throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            onFailure((SocketTimeoutException) throwable);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            onFailure((Exception) throwable);
        } else if (throwable instanceof UnknownHostException) {
            onFailure((UnknownHostException) throwable);
        } else {
            onFailure((Exception) throwable);
        }
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    protected abstract void onResponse(T t);

    protected abstract void onFailure(Exception error);
}
