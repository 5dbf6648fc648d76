/*
 * Sends analytics log events to a reporting backend through KSReportRepository, and can also
 * record each event locally through StatsUtils. A caller sets event fields on the nested Builder,
 * then build(context) asks AppUtils to fetch the global configuration and creates a LogReporter
 * that copies those fields. Most send methods take their values as arguments and use the copied
 * fields not at all; sendBeanLog alone packs the copied fields into a LogBean. Every send
 * subscribes on the IO scheduler, observes on the main thread and ignores both the response and
 * any failure.
 */
package com.box.lib_common.report;

import android.content.Context;

import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.KSReportRepository;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.StatsUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogReporter {
    /**
     * Gates only the local StatsUtils.reportEvent call and never the network send; sendUntimedLog,
     * sendUntimedLogWithLink and reportPushData never report locally, whatever its value.
     */
    private boolean logEnabled;
    private KSReportRepository reportRepository;
    private Context context;

    /**
     * Values copied once from the Builder and read only by sendBeanLog; methods with parameters of
     * the same name, such as action or linkPath, use the parameter and leave these fields
     * untouched.
     */
    private String action;
    private String atype;
    private String from;
    private String fromid;
    private String tempid;
    private String pos;
    private String lat;
    private String lon;
    private String serviceState;
    private String country;
    private String city;
    private String linkPath;
    private String channelUrl;
    private String succStatus;
    private long duration;

    private LogReporter(Context context, boolean debug, Builder builder) {
        // The reporter and its repository keep the application context rather than the caller's
        // context, which may be a shorter-lived Activity.
        this.context = context.getApplicationContext();
        reportRepository = new KSReportRepository(this.context);
        this.logEnabled = debug;

        // The Builder has no setters for country, city, lat, lon or channelUrl, so those stay
        // null in sendBeanLog.
        action = builder.act;
        country = builder.country;
        city = builder.city;
        lat = builder.lat;
        lon = builder.lon;
        from = builder.from;
        serviceState = builder.serviceState;
        tempid = builder.tempid;
        pos = builder.pos;
        duration = builder.duration;
        fromid = builder.fromid;
        atype = builder.atype;
        linkPath = builder.linkPath;
        channelUrl = builder.channelUrl;
        succStatus = builder.succStatus;
    }

    /**
     * The position goes into the third slot of sendLog, the slot that sendSimpleLog and
     * sendUserOpenLog fill with "1"; the last two slots are empty strings.
     */
    public void sendTypedLog(String action, String atype, String position) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        // The returned Subscription is discarded, so a request in flight can't be cancelled, and
        // the empty callbacks drop both the response and any error.
        reportRepository.sendLog(action, atype, position, "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The action is the only text value passed; the other text slots are blank apart from "1" in
     * the third.
     */
    public void sendTimedLog(String action, long duration) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        // For example, sendTimedLog("x", 1500) becomes sendDurationLog("x", "", "1", "", "", 1500,
        // "").
        reportRepository.sendDurationLog(action, "", "1", "", "", duration, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public void sendSimpleLog(String action) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.sendLog(action, "", "1", "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public void sendUserOpenLog(String action, String from) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.sendLog(action, "user_open", "1", "", from)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Unlike sendTimedLog, the caller fills atype, the third slot (fromValue) and the fourth
     * (linkPath) instead of the fixed "" and "1".
     */
    public void sendTimedLogWithFrom(String action, String atype, String fromValue, String linkPath, long duration) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.sendDurationLog(action, atype, fromValue, linkPath, "", duration, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Here fromValue goes into the second slot and "1" into the third, the reverse of
     * sendTimedLogWithFrom, and videoId fills the last slot.
     */
    public void sendTimedLogWithExtra(String action, String fromValue, long duration, String videoId) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.sendDurationLog(action, fromValue, "1", "", "", duration, videoId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The duration argument is -1L, with linkPath in the second slot and fromValue in the last
     * slot.
     */
    public void sendUntimedLog(String action, String linkPath, String fromValue) {
        reportRepository.sendDurationLog(action, linkPath, "1", "", "", -1L, fromValue)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Differs from sendUntimedLog in putting fromValue in the fifth slot and videoId in the last
     * one.
     */
    public void sendUntimedLogWithLink(String action, String linkPath, String fromValue, String videoId) {
        reportRepository.sendDurationLog(action, linkPath, "1", "", fromValue, -1L, videoId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The mode is both the local event name and the first argument; pushSendLog2 also receives the
     * channel URL and success status that sendPushLog doesn't send.
     */
    public void sendPushLogExtended(String mode, String linkPath, String fromValue, String channelUrl, String succStatus) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, mode);
        }
        reportRepository.pushSendLog2(mode, linkPath, fromValue, channelUrl, succStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Same local reporting as sendPushLogExtended, sent through pushSendLog with only three
     * values.
     */
    public void sendPushLog(String mode, String linkPath, String fromValue) {
        if (this.logEnabled) {
            StatsUtils.reportEvent(context, mode);
        }

        reportRepository.pushSendLog(mode, linkPath, fromValue)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The parameter shadows the tempid field, so the value sent is the argument; the PushData
     * returned is ignored.
     */
    public void reportPushData(String tempid){
        reportRepository.pushData(tempid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PushData>() {
                    @Override
                    protected void onResponse(PushData resData) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * The action is the local event name. All six values are passed straight to pushClickLog.
     */
    public void sendPushClickLog(String action, String linkPath, String fromValue, String clickUrl, String videoId, String succStatus) {
        if (logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.pushClickLog(action,linkPath,fromValue,clickUrl,videoId,succStatus).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Same arguments in the same order as sendPushClickLog, sent through deepLinkSendLog.
     */
    public void sendDeepLinkLog(String action, String linkPath, String fromValue, String clickUrl, String videoId, String succStatus){
        if (logEnabled) {
            StatsUtils.reportEvent(context, action);
        }
        reportRepository.deepLinkSendLog(action, linkPath, fromValue, clickUrl, videoId, succStatus).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void resData) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Every call builds a fresh LogBean from the same copied fields, so repeated calls send
     * identical data; a field never set on the Builder is null, and duration is 0.
     */
    public void sendBeanLog() {
        LogBean bean = new LogBean();
        bean.setAct(action);
        bean.setAtype(atype);
        bean.setChannelUrl(channelUrl);
        bean.setCity(city);
        bean.setCountry(country);
        bean.setDuration(duration);
        bean.setFrom(from);
        bean.setFromid(fromid);
        bean.setLat(lat);
        bean.setLinkPath(linkPath);
        bean.setLon(lon);
        bean.setPos(pos);
        bean.setServiceState(serviceState);
        bean.setSuccStatus(succStatus);
        bean.setTempid(tempid);

        // The local event name is read back from the bean, so it is the Builder's act value.
        if (logEnabled) {
            StatsUtils.reportEvent(context, bean.getAct());
        }
        reportRepository.sendLog(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void resData) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Collects the values before construction; each build copies the current values into a new
     * LogReporter, so later setter calls don't change reporters already built.
     */
    public static final class Builder {

        private boolean debugEnabled;

        private String act, atype, from, fromid,
                tempid, serviceState, pos,
                lat, lon, country, city, linkPath,channelUrl, succStatus;
        private long duration;

        public LogReporter build(Context context) {
            // Each build triggers the global-config fetch, with null as the second argument,
            // before the reporter exists; a null context throws NullPointerException here.
            AppUtils.fetchGlobalConfig(context.getApplicationContext(), null);
            return new LogReporter(context, debugEnabled, this);
        }

        public Builder setAct(String act) {
            this.act = act;
            return this;
        }

        public Builder setAtype(String atype) {
            this.atype = atype;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setFromid(String fromid) {
            this.fromid = fromid;
            return this;
        }

        public Builder setServiceState(String serviceState) {
            this.serviceState = serviceState;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setLinkPath(String linkPath) {
            this.linkPath = linkPath;
            return this;
        }

        public Builder setPos(String pos) {
            this.pos = pos;
            return this;
        }

        public Builder setSuccStatus(String succStatus){
            this.succStatus = succStatus;
            return this;
        }

        public Builder setTempid(String tempid) {
            this.tempid = tempid;
            return this;
        }

        /**
         * Debug reporting is off by default, and the Builder offers no way to turn it back off
         * once enabled.
         */
        public Builder enableDebug() {
            this.debugEnabled = true;
            return this;
        }
    }

}
