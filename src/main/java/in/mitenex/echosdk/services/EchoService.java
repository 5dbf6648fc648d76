package in.mitenex.echosdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import in.mitenex.echosdk.CommonHelper;

/**
 * Below Android O, with scheduling bit 4, the SDK's thread runs inside this service.
 */
public class EchoService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonHelper.getInstance(this).startHandler(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
