package in.mitenex.echosdk;

import android.content.Context;

/**
 * Holder of the experience (in-app engagement) state of the helper; one per process.
 */
public class ExperienceManagement {

    private static ExperienceManagement instance;

    private final Context context;
    private final CommonHelper helper;

    private ExperienceManagement(Context context, CommonHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    public static synchronized ExperienceManagement getInstance(Context context, CommonHelper helper) {
        if (instance == null) {
            instance = new ExperienceManagement(context.getApplicationContext(), helper);
        }
        return instance;
    }
}
