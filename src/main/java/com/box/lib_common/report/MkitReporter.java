/*
 * Sends reading, video-play and first-install reports through a new MkitReportRepository created
 * for each call. Each request runs on the IO scheduler, with callbacks on the main thread.
 * reportReadStatus first maps the entry source and status to a numeric "from" code. Only the
 * first-install report acts on a result: on success it stores false under the
 * "deepLink_firstInstall" preference key.
 */
package com.box.lib_common.report;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.MkitReportRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MkitReporter {
    /**
     * TextUtils.equals accepts null, so a null or unknown source leaves "from" at "0". No two
     * conditions below can hold at once, so at most one assignment runs.
     */
    public static void reportReadStatus(final Context context, String source, String id, int accumulateType, int rewardCount, String sessionId,
                                        String category, int status, ReadStatus readStatus){
            // Map the entry source (and status) to the reported "from" code; later matches win
            String from = "0";
            // "uhome" maps to "11" only with status 0; any other status leaves "0".
            if (TextUtils.equals(source, "uhome") && status == 0){
                from = "11";
            }

            if (TextUtils.equals(source, "related")){
                from = "1";
            }

            if (TextUtils.equals(source, "hot")){
                from = "2";
            }

            // "push" with status 0 to 4 maps to "3" to "7", so status 2 gives "5"; any other push
            // status stays "0".
            if (TextUtils.equals(source, "push") && status == 0){
                from = "3";
            }

            if (TextUtils.equals(source, "push") && status == 1){
                from = "4";
            }

            if (TextUtils.equals(source, "push") && status == 2){
                from = "5";
            }

            if (TextUtils.equals(source, "push") && status == 3){
                from = "6";
            }

            if (TextUtils.equals(source, "push") && status == 4){
                from = "7";
            }

            // "quickbar" only counts with status 5; otherwise the code stays "0".
            if (TextUtils.equals(source, "quickbar") && status == 5){
                from = "8";
            }

            if (TextUtils.equals(source, "list")){
                from = "9";
            }

            if (TextUtils.equals(source, "award")){
                from = "10";
            }

            if (TextUtils.equals(source, "share")){
                from = "12";
            }

            if (TextUtils.equals(source, "stepart")){
                from = "13";
            }

        // The computed code is passed as the sixth argument; the BaseEntity response and any
        // failure are ignored.
        new MkitReportRepository(context).readStatus(id, accumulateType, rewardCount, sessionId, category, from, readStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity baseEntity) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void reportVideoPlayEvent(final Context context, String event, String id, int sourceFrom, int playSource, int playTime, int sourceType){
        // All values go to reportVideoPlay unchanged, and the result is ignored.
        new MkitReportRepository(context).reportVideoPlay(event, id, sourceFrom, playSource, playTime, sourceType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
            @Override
            protected void onResponse(Void aVoid) {

            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
    }

    public static void reportFirstInstallWithDeepLink(final Context context, String deeplink, int fromKey, String fromId, int type, String sessionId){
        new MkitReportRepository(context).reportFirstInstall(deeplink, fromKey, fromId, type, sessionId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        // The flag is written only after a successful response; on failure nothing
                        // is stored.
                        SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

}
