/*
 * Holds shared static listeners for video ads from three sources: the IronSource platform, TopOn,
 * and the Mkit ad source. Results are turned into EventBus events. "Rx_start_loading" and
 * "Rx_stop_loading" drive a loading state. "Rx_video_ad_h5_callback" carries a success flag to the
 * H5 side, keyed by a placement id for the two SDK listeners and by a location id for Mkit. SDK
 * request, load and show events are only logged through LogReporter, while closes and failures
 * also notify H5. When a Mkit download fails, the listener requests the next alternate through
 * MkitAdManager, passing itself and mkitAdCallBack so the retry reports the same way.
 * createTimeoutTimer stops loading after the timeout read from SharedPrefUtil.
 */
package com.box.lib_mkit_advertise.videoad;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.LogReporter;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.listener.IronSourcePlatVideoListener;
import com.box.lib_mkit_advertise.listener.MkitAdCallBack;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;
import com.box.lib_mkit_advertise.dispatch.AdSourceDispatcher;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.json.JSONArray;

public class VideoAds {


    /**
     * Of this listener's callbacks, only onAdClose, onAdLoadedFailed and onAdShowFailed notify H5;
     * the rest only log, and onAdShow also stops loading.
     */
    public static IronSourcePlatVideoListener ironSourceVideoListener = new IronSourcePlatVideoListener() {


        @Override
        public void onAdClose(Activity activity, String placementId, String adType) {

            //关闭loading
            stopLoading();

            Log.d("VideoAds-ironsourceplat", String.format("onAdClose,placementId is %s ,adType is %s", placementId, adType));
            new LogReporter.Builder().build(activity).sendUntimedLog("ironsourceplat_video_close", placementId, "adType is " + adType);

            // A close posts "Rx_VIDEO_AD_CLOSE" first and then a successful H5 callback for the
            // same placement.
            EventBus.getInstance().post(new RxEvent("Rx_VIDEO_AD_CLOSE", "true", placementId));
            notifyH5ByPlacement(true, placementId);

        }

        @Override
        public void onAdLoaded(Activity activity, String placementId, String adType, long time) {

            // A load only logs; loading ends later, at show, at a failure, or when the timeout
            // timer fires.
            Log.d("VideoAds-ironsourceplat", String.format("onAdLoaded,placementId is %s ,adType is %s", placementId, adType));
            // time / 1000f reports the time in seconds with a fraction. For example, 2500 becomes
            // "2.5".
            new LogReporter.Builder().build(activity).sendUntimedLogWithLink("ironsourceplat_video_load",placementId,String.valueOf(time/1000f),"adType is " + adType);
        }

        @Override
        public void onAdLoadedFailed(Activity activity, String placementId, IronSourceError error, String adType) {

            // error is read before stopLoading, so it must be non-null or loading is
            // never stopped and H5 is never told.
            Log.d("VideoAds-ironsourceplat", String.format("onAdLoadedFailed,placementId is %s ,adType is %s,AdError is %s", placementId, adType, error.getErrorMessage()));

            //关闭loading
            stopLoading();
            // The order is stop loading, then tell H5 false, then send the failure log.
            notifyH5ByPlacement(false, placementId);
            new LogReporter.Builder().build(activity).sendUntimedLog("ironsourceplat_video_load_failed", placementId, "adType is " + adType + ",adError is " + error.getErrorMessage());
        }

        @Override
        public void onAdRequest(Activity activity, String placementId, String adType) {



            // Request events carry an empty extra field.
            Log.d("VideoAds-ironsourceplat", String.format("onAdRequest,placementId is %s ,adType is %s", placementId, adType));
            new LogReporter.Builder().build(activity).sendUntimedLog("ironsourceplat_video_request", placementId,"");

        }

        // Loading stops as soon as the ad shows, but H5 hears nothing until the ad is closed or
        // fails.
        @Override
        public void onAdShow(Activity activity, String placementId, String adType, long time) {

            //关闭loading
            stopLoading();

            Log.d("VideoAds-ironsourceplat", String.format("onAdShow,placementId is %s ,adType is %s", placementId, adType));

            new LogReporter.Builder().build(activity).sendUntimedLogWithLink("ironsourceplat_video_show",placementId,String.valueOf(time/1000f),"adType is " + adType);

        }

        @Override
        public void onAdShowFailed(Activity activity, String placementId, IronSourceError error, String adType) {
            // error must be non-null here as well, because it is read for the log before loading
            // stops or H5 is told.
            Log.d("VideoAds-ironsourceplat", String.format("onAdShowFailed,placementId is %s ,adType is %s,AdError is %s", placementId, adType, error.getErrorMessage()));

            //关闭loading
            stopLoading();
            notifyH5ByPlacement(false, placementId);

            new LogReporter.Builder().build(activity).sendUntimedLog("ironsourceplat_video_show_failed", placementId, "adType is " + adType + ",adError is " + error.getErrorMessage());
        }
    };





    /**
     * Has the same shape as the IronSource listener, but errors are read through
     * AdError.getFullErrorInfo and show and close events also log ATAdInfo.
     */
    public static TopOnVideoListener topOnVideoListener = new TopOnVideoListener() {


        @Override
        public void onAdClose(Activity activity, String placementId, ATAdInfo atadinfo, String adType) {

            // atadinfo is read before anything else, so it must be non-null. Unlike the IronSource
            // close, this path does not post "Rx_stop_loading".
            Log.d("VideoAds-topon", String.format("onAdClose,placementId is %s ,adType is %s,ATAdInfo is %s", placementId, adType, atadinfo.toString()));

            new LogReporter.Builder().build(activity).sendUntimedLog("top_video_close", placementId, "adType is " + adType);

            EventBus.getInstance().post(new RxEvent("Rx_VIDEO_AD_CLOSE", "true", placementId));
            notifyH5ByPlacement(true, placementId);

        }

        @Override
        public void onAdLoaded(Activity activity, String placementId, String adType, long time) {
            Log.d("VideoAds-topon", String.format("onAdLoaded,placementId is %s ,adType is %s", placementId, adType));
            new LogReporter.Builder().build(activity).sendUntimedLogWithLink("top_video_load",placementId,String.valueOf(time/1000f),"adType is " + adType);
        }

        @Override
        public void onAdLoadedFailed(Activity activity, String placementId, AdError adError, String adType) {

            // adError is read before stopLoading, so it must be non-null for loading to stop and
            // for H5 to be told.
            Log.d("VideoAds-topon", String.format("onAdLoadedFailed,placementId is %s ,adType is %s,AdError is %s", placementId, adType, adError.getFullErrorInfo()));

            //关闭loading
            stopLoading();
            notifyH5ByPlacement(false, placementId);
            new LogReporter.Builder().build(activity).sendUntimedLog("top_video_load_failed", placementId, "adType is " + adType + ",adError is " + adError.getFullErrorInfo());
        }

        @Override
        public void onAdRequest(Activity activity,String placementId, String adType) {

            Log.d("VideoAds-topon", String.format("onAdRequest,placementId is %s ,adType is %s", placementId, adType));
            new LogReporter.Builder().build(activity).sendUntimedLog("top_video_request", placementId,"");
        }


        @Override
        public void onAdShow(Activity activity, String placementId, ATAdInfo atadinfo, String adType, long time) {

            //关闭loading
            stopLoading();
            // Loading is already stopped before atadinfo is read for the log.
            Log.d("VideoAds-topon", String.format("onAdShow,placementId is %s ,adType is %s,ATAdInfo is %s", placementId, adType, atadinfo.toString()));
            new LogReporter.Builder().build(activity).sendUntimedLogWithLink("top_video_show",placementId,String.valueOf(time/1000f), "adType is " + adType);
        }

        @Override
        public void onAdShowFailed(Activity activity, String placementId, AdError adError, String adType) {

            Log.d("VideoAds-topon", String.format("onAdShowFailed,placementId is %s ,adType is %s,AdError is %s", placementId, adType, adError.getFullErrorInfo()));

            //关闭loading
            stopLoading();

            notifyH5ByPlacement(false, placementId);

            new LogReporter.Builder().build(activity).sendUntimedLog("top_video_show_failed", placementId, "adType is " + adType + ",adError is " + adError.getFullErrorInfo());
        }
    };


    /**
     * Arrive, click, show and download-complete each build a report JSONArray from the bean's
     * source, type, ad key, location id and "0", then hand it to the matching AdDataHelper report
     * method.
     */
    public static MkitAdListener mkitAdListener = new MkitAdListener() {

        @Override
        public void adArrive(MkitAdItemBean dataBean, String type) {

            JSONArray adSource = AdDataHelper.getInstance().buildReportParams(String.valueOf(dataBean.getSource()), type, dataBean.getAdKey(),
                    "" + dataBean.getLocationId(), "0");

            AdDataHelper.reportAdArrive(BaseApplication.getApplication(), adSource, "","");
        }


        @Override
        public void clickView(MkitAdItemBean dataBean, String type) {


            JSONArray adSource = AdDataHelper.getInstance().buildReportParams(String.valueOf(dataBean.getSource()), type, dataBean.getAdKey(),
                    "" + dataBean.getLocationId(), "0");

            AdDataHelper.reportClick(BaseApplication.getApplication(), adSource, type, "" + dataBean.getSource(),dataBean);

        }


        // Notifies H5 by the bean's location id, since Mkit beans carry no placement id.
        @Override
        public void closeAd(MkitAdItemBean dataBean, String type) {


            //关闭loading
            stopLoading();

            notifyH5ByLocation(true, dataBean.getLocationId());


        }


        @Override
        public void completeDownload(MkitAdItemBean dataBean, String type) {



            JSONArray adSource = AdDataHelper.getInstance().buildReportParams(String.valueOf(dataBean.getSource()), type, dataBean.getAdKey(),
                    "" + dataBean.getLocationId(), "0");

            // The download is reported before loading stops.
            AdDataHelper.reportDownloadComplete(BaseApplication.getApplication(), adSource, dataBean);

            //关闭loading
            stopLoading();

        }


        @Override
        public void completeShow(MkitAdItemBean dataBean, String type) {

            // A completed show is only reported; it neither stops loading nor notifies H5.
            JSONArray adSource = AdDataHelper.getInstance().buildReportParams(String.valueOf(dataBean.getSource()), type, dataBean.getAdKey(),
                    "" + dataBean.getLocationId(), "0");

            AdDataHelper.reportShow(BaseApplication.getApplication(), adSource, type, "" + dataBean.getSource(),dataBean);

        }

        // Reports the failure with the error code as a string and the message, and then stops
        // loading. It then requests the same location, channel and tid again with alternate + 1
        // (alternate 0 retries with 1), passing mkitAdCallBack and this listener. It restarts
        // loading last, so the stop posted just before is followed by a new start.
        @Override
        public void downloadError(ViewGroup layout, Activity activity, MkitAdItemBean dataBean, String type, int errorCode, String errorMsg) {


            JSONArray adSource = AdDataHelper.getInstance().buildAdSourceWithError(String.valueOf(dataBean.getSource()), type, dataBean.getAdKey(),
                    "" + dataBean.getLocationId(), String.valueOf(errorCode), errorMsg);

            AdDataHelper.reportDownloadError(BaseApplication.getApplication(), adSource, dataBean.getChannelId(), errorMsg);


            //关闭loading
            stopLoading();


            //广告下载失败，走轮询
            MkitAdManager.loadVideoAdWithAlternate(layout, activity, dataBean.getLocationId(), dataBean.getChannelId(), dataBean.getTid(), 0,
                    dataBean.getAlternate() + 1, mkitAdCallBack, this);


            //开启loading
            startLoading();


        }

        // Request starts are ignored for Mkit ads.
        @Override
        public void startRequest(MkitAdItemBean dataBean, String type) {

        }

    };


    /**
     * Only the event name is posted; whatever listens on EventBus shows or hides the loading.
     */
    public static void startLoading(){
        EventBus.getInstance().post(new RxEvent("Rx_start_loading"));
    }

    public static void stopLoading(){
        EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));
    }

    /**
     * Both cases in which no usable ad exists stop loading and tell H5 false by location id; the
     * activity, channel, tid, layout id and alternate are not used.
     */
    public static MkitAdCallBack mkitAdCallBack = new MkitAdCallBack() {


        @Override
        public void onNoAdBean(Activity activity, int locationId, String channelId, String tid, int layoutId, int alternate) {
            Log.d("VideoAds", "dataList is null");


            //没有广告的情况下，告诉h5，视频广告加载失败
            stopLoading();
            notifyH5ByLocation(false, locationId);


        }

        @Override
        public void onNoSuitableAdBean(Activity activity, int locationId, String channelId, String tid, int layoutId, int alternate) {
            Log.d("VideoAds", "adItemBean is null");


            //没有广告的情况下，告诉h5，视频广告加载失败
            stopLoading();
            notifyH5ByLocation(false, locationId);

        }
    };


    public static CountDownTimer createTimeoutTimer(Context context, String placementId) {

        // This value is kept only for the log text; the timer gets its own read of the same key
        // with the same default of 0.
        int timeout = SharedPrefUtil.getInt(context, "video_ad_time_out", 0);

        //统计视频广告超时事件并且关闭loading

        return AdSourceDispatcher.startTimeoutTimer(SharedPrefUtil.getInt(context, "video_ad_time_out", 0), new MkitTimeOutListener() {


            @Override
            public void loadingTimeOut() {

                // On timeout the "top_video_timeout" log carries the given placementId and the
                // timeout value.
                new LogReporter.Builder().build(context).sendUntimedLog("top_video_timeout", placementId, "timeout is " + timeout);

                // This posts "Rx_stop_loading" directly, not through stopLoading, and sends no H5
                // callback, so H5 is not told of a timeout here.
                EventBus.getInstance().post(new RxEvent("Rx_stop_loading"));


            }


        });

    }

    /**
     * Used by the Mkit paths; it posts the same event name as notifyH5ByPlacement, but with an int
     * location id in place of the String placement id.
     */
    private static void notifyH5ByLocation(boolean success, int locationId) {


        Log.d("VideoAds", "videoAdEventCallback,success:" + success + ",locationId:" + locationId);
        EventBus.getInstance().post(new RxEvent("Rx_video_ad_h5_callback", success, locationId));


    }

    public static void notifyH5ByPlacement(boolean success, String placementId) {


        Log.d("VideoAds", "videoAdEventCallback,success:" + success + ",placementId:" + placementId);
        // Used by the IronSource and TopOn listeners, so receivers of "Rx_video_ad_h5_callback"
        // get either a String or an int as the key.
        EventBus.getInstance().post(new RxEvent("Rx_video_ad_h5_callback", success, placementId));
    }

}
