package com.box.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.TestBackend;
import com.box.lib_common.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's own BaseApplication as a device starts it: the backend stand-in runs, and ARouter's route
 * cache, which a device fills by scanning the app's dex, is filled from the route classes on the class path.
 */
public class HostApp extends BaseApplication {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        try {
            TestBackend.start();
            Set<String> names = new HashSet<>();
            File dir = new File(HostApp.class.getClassLoader().getResource(ROUTES.replace('.', '/')).toURI());
            for (String f : dir.list()) {
                if (f.endsWith(".class")) {
                    names.add(ROUTES + "." + f.substring(0, f.length() - 6));
                }
            }
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", pi.versionName).putInt("LAST_VERSION_CODE", pi.versionCode)
                    .putStringSet("ROUTER_MAP", names).commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            // ARouter keeps the application it was started with in static state, which outlives this
            // test's app: it starts anew with each app, as in each process on a device.
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
