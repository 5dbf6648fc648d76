package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.router.Routers;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUtils {

    /**
     * True when the main screen is the screen the app started last and it has not stopped since:
     * BaseApplication keeps that name (mCurrentActivityName) from its activity callbacks, and
     * clears it when the main screen stops.
     */
    public static boolean isTopActivityMain(Context context) {
        BaseApplication application = BaseApplication.getApplication();
        return application != null && Routers.getMainActivityClassName().equals(application.mCurrentActivityName);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Fetches the global config from the server; SettingRepository saves its values into the
     * preferences. The listener, when given, gets the config on the main thread. Failures are
     * dropped and the saved values stay as they were.
     */
    public static void fetchGlobalConfig(Context context, GlobalSettingListener listener) {
        new SettingRepository(context.getApplicationContext()).queryGlobalConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig config) {
                        if (listener != null && config != null) {
                            listener.loadSuccess(config);
                        }
                    }

                    @Override
                    protected void onFailure(Exception error) {
                    }
                });
    }

    public interface GlobalSettingListener {
        void loadSuccess(GlobalConfig config);
    }
}
