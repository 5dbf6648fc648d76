/*
 * Gets the advertising id by binding to the Play services advertising-id service and making one
 * raw binder call, with no client library. getAdvertisingIdInfo checks the thread and the package,
 * binds, then waits on AdServiceConnection. That class's one-slot queue hands the binder from the
 * connection callback to the waiting thread. transactString sends the interface token and reads
 * back a string. Once binding has succeeded, the connection is unbound in finally, whether the
 * call worked or failed.
 */
package com.box.lib_apidata.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's advertising id from the Google Play services advertising-id service. Blocks,
 * so it must not run on the main thread; throws when Play services are missing or do not answer.
 */
public class AdIdUtil {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The connection callback is delivered on the main thread, so waiting for it there would
        // never end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when Play services are not installed, before any bind is
        // tried.
        context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);

        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // When binding fails nothing is unbound, since the try block below is never reached.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not bound");
        }
        try {
            IBinder binder = connection.getBinder();
            // The reply string of transaction 1 is used as the id as it is, with no check for null
            // or empty.
            return new AdInfo(transactString(binder, 1));
        } finally {
            context.unbindService(connection);
        }
    }

    private static String transactString(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the interface the service checks, or the service rejects the
            // call.
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply; this must come before
            // readString, so an error is never read as the id.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool in finally, even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {
        /**
         * Capacity 1: offer drops a second binder from a repeated connection instead of blocking
         * the callback.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException {
            // Waits up to 10 seconds; null means no connection arrived in that time and becomes an
            // exception, while an interrupt surfaces as InterruptedException.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Advertising id service did not answer");
            }
            return binder;
        }
    }
}
