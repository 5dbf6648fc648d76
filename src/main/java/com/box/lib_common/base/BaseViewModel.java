/*
 * A ViewModel base that keeps the application context in mContext for subclasses.
 */
package com.box.lib_common.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base ViewModel that holds the application context as mContext.
 */
public class BaseViewModel extends AndroidViewModel {

    protected Context mContext;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // This is the application context rather than an activity, so keeping it does not hold on
        // to any screen.
        mContext = application.getApplicationContext();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
