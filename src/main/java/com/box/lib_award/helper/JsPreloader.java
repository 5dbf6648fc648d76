/*
 * Fetches the list of script and stylesheet paths from AwardRepository on an io thread and
 * downloads each one through the lib_common JsPreloader. It records the cache names in shared
 * preferences, where AwardWebViewClient looks them up. Results reach a subscriber on the main
 * thread that ignores both response and failure.
 */
package com.box.lib_award.helper;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.JsConfigBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.LogReporter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import java.util.List;

public class JsPreloader {
    public static void preloadJsFiles(Context context){
        AwardRepository repository = new AwardRepository(context);
        repository.getJsConfig()
                .subscribeOn(Schedulers.io())
                .map((BaseEntity<List<JsConfigBean>> listBaseEntity) -> {
                        // Null or empty data saves nothing, so the count and names from an earlier
                        // run stay in place.
                        if(listBaseEntity!=null
                                && listBaseEntity.getData()!=null
                                && listBaseEntity.getData().size() > 0){
                            int size = listBaseEntity.getData().size();
                            // The count is stored before any name, so a reader during the loop may
                            // see more indexes than names written; those read as null and are
                            // skipped.
                            SharedPrefUtil.saveInt(context,"SP_JS_NAME_size",size);
                            for(int i = 0;i < size; i++){
                                JsConfigBean jsConfigBean = listBaseEntity.getData().get(i);
                                try {
                                    Log.d("webview-preload","preload "+jsConfigBean.getJsPath());
                                    // The name is built from the configured path with the same
                                    // helper AwardWebViewClient applies to request URLs, which is
                                    // what lets the two match.
                                    String jsName = com.box.lib_common.preload.JsPreloader.buildCacheName( jsConfigBean.getJsPath());
                                    com.box.lib_common.preload.JsPreloader.downloadFile(context,jsConfigBean.getJsPath(),jsName);
                                    // Saved only after downloadFile returns without throwing; a
                                    // failed entry logs proload_js_error and leaves index i as it
                                    // was.
                                    SharedPrefUtil.saveString(context,"SP_JS_NAME_"+i,jsName);
                                } catch (Exception e) {
                                    new LogReporter.Builder().
                                            build(context).
                                            sendUntimedLog("proload_js_error",jsConfigBean.getJsPath(),e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                        return listBaseEntity;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<JsConfigBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<JsConfigBean>> response) {

                    }


                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

}
