package com.talnero.ift.service.stats;

import android.app.Activity;
import android.content.Context;

import com.talnero.ift.cache.CacheDatabase;
import com.talnero.ift.report.stats.StatsRecord;
import com.talnero.ift.sdk.base.context.AppContextHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stats: each event is kept in the stats table of the SDK's cache database (type = event,
 * extra_info = the path and parameters as JSON) for the uploader to send.
 */
public class CounterReporter {

    private static final CounterReporter instance = new CounterReporter();

    public static CounterReporter getInstance() {
        return instance;
    }

    public void report(Context context, String event, String path, Map<String, String> params) {
        if (AppContextHolder.getContext() == null) {
            return;
        }
        Map<String, String> extra = params == null ? new HashMap<>() : new HashMap<>(params);
        extra.put("path", path);
        CacheDatabase.getInstance().insertStats(new StatsRecord(event, extra.get("merchantId"),
                new JSONObject(extra).toString()));
    }

    public void onPageResume(Activity activity) {
        report(activity, "Page_In", "/" + activity.getClass().getSimpleName(), null);
    }

    public void onPagePause(Activity activity) {
        report(activity, "Page_Out", "/" + activity.getClass().getSimpleName(), null);
    }
}
