/*
 * Sends analytics events and fetches push data through ApiClient's log service, returning the
 * service's Observable for the caller to subscribe to. Each logging method reads the screen width
 * and height, model, IP, DID, content language code, system version and vendor again, then adds
 * its own event fields. Because Java evaluates arguments when a method is called, these device
 * values reflect call time rather than subscription time. Six of the eight methods share one
 * 21-argument sendLog call and differ only in which slots hold caller values, empty strings or 0L.
 * sendInstallLog and the LogBean overload use different service calls, and pushData sends a
 * smaller set of values.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.LangUtils;

import rx.Observable;

public class KSReportRepository extends BaseRepository {

    public KSReportRepository(Context context) {
        super(context);
    }

    /**
     * Deep-link event. After the four null slots it passes from, an empty string, serviceState,
     * another empty string and 0L, then tempId, fromId and atype in the last three slots.
     */
    public Observable<Void> deepLinkSendLog(String act, String from, String serviceState, String tempId, String fromId, String atype) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                from,
                "",
                serviceState,
                "",
                0l,
                tempId,
                fromId,
                atype);
    }

    /**
     * Produces exactly the same request as deepLinkSendLog; only this signature's parameter order
     * differs, with atype, fromId and from before tempId and serviceState. Callers switching
     * between the two must reorder their arguments.
     */
    public Observable<Void> pushClickLog(String act, String atype, String fromId, String from, String tempId, String serviceState) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                from,
                "",
                serviceState,
                "",
                0l,
                tempId,
                fromId,
                atype);
    }

    /**
     * Fetches push content rather than logging. It sends the content language code, s1, the string
     * from DeviceUtil.getDeviceInfo, the model and the system version, and returns the parsed
     * PushData.
     */
    public Observable<PushData> pushData(String s1) {
        return ApiClient.getLogService(mContext).pushData(LangUtils.getContentLangCode(mContext),
                s1, DeviceUtil.getDeviceInfo(mContext), DeviceUtil.getModel(),
                DeviceUtil.getSystemVersion());
    }

    /**
     * Only act, serviceState and tempId vary; from and the other string slots are empty and the
     * long slot is 0L. tempId goes in the twentieth slot, which deepLinkSendLog fills with fromId.
     * The nineteenth slot, where deepLinkSendLog puts tempId, stays empty.
     */
    public Observable<Void> pushSendLog(String act, String tempId, String serviceState) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                "",
                "",
                serviceState,
                "",
                0l,
                "",
                tempId,
                "");
    }

    /**
     * Same slot layout as pushSendLog, but it also fills from and channelUrl and sends the fixed
     * string "-1" in the last slot instead of an empty string.
     */
    public Observable<Void> pushSendLog2(String act, String tempId, String serviceState, String channelUrl, String from) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                from,
                channelUrl,
                serviceState,
                "",
                0l,
                "",
                tempId,
                "-1");
    }

    /**
     * The only 21-argument call that sends a non-zero long: duration replaces the 0L the others
     * pass. tempId sits right after serviceState, and succtmp fills the last slot.
     */
    public Observable<Void> sendDurationLog(String act, String from, String channelUrl, String serviceState, String tempId, long duration, String succtmp) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                from,
                channelUrl,
                serviceState,
                tempId,
                duration,
                "",
                "",succtmp );
    }

    /**
     * Uses the separate sendInstallLog endpoint with its own 15-argument layout. act is fixed to
     * "install" and the four null slots follow as elsewhere, then the fixed value "user_open" and
     * tempId.
     */
    public Observable<Void> sendInstallLog(String tempId) {
        return ApiClient.getLogService(mContext).sendInstallLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                "install",
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                "user_open",
                tempId);

    }

    /**
     * General event log. from, channelUrl, serviceState and tempId go in the same slots as in
     * sendDurationLog, with 0L for the long and empty strings for the last three.
     */
    public Observable<Void> sendLog(String act, String from, String channelUrl, String serviceState, String tempId) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                act,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                null,
                null,
                null,
                null,
                from,
                channelUrl,
                serviceState,
                tempId,
                0l,
                "",
                "",
                "");
    }

    /**
     * The only caller of the 23-argument sendLog. Every event field comes from the LogBean,
     * including country, city, lat and lon, which the other methods send as null, plus pos,
     * linkPath and the success status. A null logBean fails with NullPointerException at the first
     * getter.
     */
    public Observable<Void> sendLog(LogBean logBean) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)),
                String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(),
                DeviceUtil.getIp(mContext),
                CheckUtils.getDID(mContext),
                logBean.getAct(),
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                logBean.getCountry(),
                logBean.getCity(),
                logBean.getLat(),
                logBean.getLon(),
                logBean.getFrom(),
                logBean.getChannelUrl(),
                logBean.getServiceState(),
                logBean.getTempid(),
                logBean.getPos(),
                logBean.getDuration(),
                logBean.getFromid(),
                logBean.getAtype(),
                logBean.getLinkPath(),
                logBean.getSuccStatus()
        );
    }
}
