package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.module_wangkasual2.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Steps the upload tests share: the app started, photos on the device, services run as Android runs them, the app's events. */
final class UploadHost {

    /** Every event posted on the app's EventBus since the first call. */
    static final List<RxEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** Starts the app as a user does (a later start) up to its main screen, and begins recording the app's events. */
    static Activity startApp() throws Exception {
        EventBus.getInstance().toObservable(RxEvent.class).subscribe(EVENTS::add);
        SharedPrefUtil.saveBoolean(app(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A one-colour JPEG photo of the size, as a camera or picker leaves one on the device. */
    static File photo(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the service that the app last asked Android to start, as Android runs it. */
    static <T extends Service> ServiceController<T> runStartedService(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** The first event of the name posted from index on, waiting up to the time for it; null when none came. */
    static RxEvent await(String name, int from, long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            synchronized (EVENTS) {
                for (RxEvent event : EVENTS.subList(from, EVENTS.size())) {
                    if (name.equals(event.getName())) {
                        return event;
                    }
                }
            }
            Host.run(100);
        }
        return null;
    }

    /** What the server answers for the url, as a download gets it. */
    static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private UploadHost() {
    }
}
