/*
 * Holds the application context and a CommonHelper for the notification-as-a-service part. The
 * constructor is private, so an instance comes only from Initialize().with(context, helper).
 */
package in.mitenex.echosdk.naas;

import android.content.Context;

import in.mitenex.echosdk.CommonHelper;

/**
 * The notification-as-a-service part of the SDK, built once per helper.
 */
public class NaaSSdk {

    private final Context context;
    private final CommonHelper helper;

    private NaaSSdk(Context context, CommonHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    public static Builder Initialize() {
        return new Builder();
    }

    public static class Builder {
        public NaaSSdk with(Context context, CommonHelper helper) {
            // Keeps the application context rather than the one passed in, so an activity is never
            // held.
            return new NaaSSdk(context.getApplicationContext(), helper);
        }
    }
}
