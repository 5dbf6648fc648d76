package com.box.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.TestBackend;
import com.box.lib_common.base.BaseApplication;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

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
            // Android runs Retrofit's enqueue callbacks on the main thread; Retrofit tells Android by the VM's name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, HostApp.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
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
            // ARouter keeps its start (and the context that it opens screens from) in statics: each
            // test's app starts it anew, as a new process of the app does.
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
        // A device starts FileDownloader's service for the app's bindService; Robolectric gets its binder from here.
        Intent downloader = new Intent(this, FileDownloadService.SeparateProcessService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(downloader, downloader.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(downloader));
    }
}
