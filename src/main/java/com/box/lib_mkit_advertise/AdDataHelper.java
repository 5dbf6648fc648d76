package com.box.lib_mkit_advertise;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Builds the ad log records and sends them to the ad server's log endpoints (AdRepository.sendLog).
 * A record is one JSON object in an array: source, adId, adKey, location and status ("0" for
 * success, otherwise a failure code); the channel and tid of the item are added when it is sent.
 */
public class AdDataHelper {
    private static final String TAG = "AdDataHelper";

    private static final AdDataHelper INSTANCE = new AdDataHelper();

    public static AdDataHelper getInstance() {
        return INSTANCE;
    }

    public JSONArray buildReportParams(String source, String adId, String adKey, String locationId, String status) {
        JSONArray array = new JSONArray();
        array.put(buildRecord(source, adId, adKey, locationId, status));
        return array;
    }

    public JSONArray buildAdSourceWithError(String source, String adId, String adKey, String locationId, String errorCode, String errorMsg) {
        JSONObject record = buildRecord(source, adId, adKey, locationId, errorCode);
        putValue(record, "msg", errorMsg);
        JSONArray array = new JSONArray();
        array.put(record);
        return array;
    }

    /**
     * An ad was picked for a location and is about to be requested from its source.
     */
    public static void reportLoad(Context context, JSONArray data, MkitAdItemBean adItemBean) {
        send(context, AdRepository.AD_LOG_TYPE.REQUEST, data, adItemBean, "");
    }

    /**
     * The source delivered the ad (or its image was downloaded).
     */
    public static void reportDownloadComplete(Context context, JSONArray data, MkitAdItemBean adItemBean) {
        send(context, AdRepository.AD_LOG_TYPE.LOAD, data, adItemBean, "");
    }

    /**
     * The ad was shown. path is the landing link or the source the caller reports under.
     */
    public static void reportShow(Context context, JSONArray data, String adId, String path, MkitAdItemBean adItemBean) {
        send(context, AdRepository.AD_LOG_TYPE.SHOW, data, adItemBean, path);
    }

    /**
     * The ad was clicked. path is the landing link or the source the caller reports under.
     */
    public static void reportClick(Context context, JSONArray data, String adId, String path, MkitAdItemBean adItemBean) {
        send(context, AdRepository.AD_LOG_TYPE.CLICK, data, adItemBean, path);
    }

    public static void reportAdArrive(Context context, JSONArray data, String channelId, String tid) {
        addContext(data, channelId, tid);
        send(context, AdRepository.AD_LOG_TYPE.ARRIVAL, data, null, "");
    }

    /**
     * The source failed to deliver the ad.
     */
    public static void reportDownloadError(Context context, JSONArray data, String channelId, String tid) {
        addContext(data, channelId, tid);
        send(context, AdRepository.AD_LOG_TYPE.ERROR, data, null, "");
    }

    /**
     * logType is an AdRepository.AD_LOG_TYPE value as text; one outside those (such as "0") goes to
     * the general error log.
     */
    public static void reportFailure(Context context, String logType, JSONArray data, String channelId, String tid) {
        addContext(data, channelId, tid);
        int type;
        try {
            type = Integer.parseInt(logType);
        } catch (NumberFormatException e) {
            type = 0;
        }
        send(context, type, data, null, "");
    }

    private static void send(Context context, int logType, JSONArray data, MkitAdItemBean adItemBean, String path) {
        if (context == null || data == null) {
            return;
        }
        if (adItemBean != null) {
            addContext(data, adItemBean.getChannelId(), adItemBean.getTid());
        }
        Context appContext = context.getApplicationContext();
        new AdRepository(appContext)
                .sendLog(Constants.APP_NAME, String.valueOf(System.currentTimeMillis()), data, logType,
                        SharedPrefUtil.getString(appContext, "user_token", ""), path == null ? "" : path)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String s) {
                    }

                    @Override
                    protected void onFailure(Exception error) {
                        Log.e(TAG, "ad log " + logType + " not sent: " + error.getMessage());
                    }
                });
    }

    private static JSONObject buildRecord(String source, String adId, String adKey, String locationId, String status) {
        JSONObject record = new JSONObject();
        putValue(record, "source", source);
        putValue(record, "adId", adId);
        putValue(record, "adKey", adKey);
        putValue(record, "location", locationId);
        putValue(record, "status", status);
        return record;
    }

    private static void addContext(JSONArray data, String channelId, String tid) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject record = data.optJSONObject(i);
            if (record == null) {
                continue;
            }
            if (!TextUtils.isEmpty(channelId)) {
                putValue(record, "channelId", channelId);
            }
            if (!TextUtils.isEmpty(tid)) {
                putValue(record, "tid", tid);
            }
        }
    }

    private static void putValue(JSONObject record, String name, String value) {
        try {
            record.put(name, value == null ? "" : value);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
