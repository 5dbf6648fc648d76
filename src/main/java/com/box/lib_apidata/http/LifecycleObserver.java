package com.box.lib_apidata.http;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * LiveData observer that hands each value to onDataChanged; an exception thrown there is passed
 * to onError instead of reaching the main loop.
 */
public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        try {
            onDataChanged(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T t);

    protected abstract void onError(Exception e);
}
