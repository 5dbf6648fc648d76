/*
 * Requests the common config for key "key:login:page" on the io scheduler and handles the reply on
 * the Android main thread. A successful reply whose map holds a non-blank "hint" stores that text
 * under sp_login_page. A failed, empty or hint-less reply leaves any earlier saved hint untouched,
 * and errors are only logged under roz_error.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import java.util.Map;


public class AwardLoginGuidPopUtils {


  /**
   * 获取登录页提示文案并保存
   *
   * @param context    上下文
   */
  public static void fetchLoginHint(Context context) {
    // The call returns at once and the preference is written later, so a read right after
    // fetchLoginHint may still see the old hint.
    ApiClient.getAwardService(context).getCommonConfig("key:login:page").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<Map<String, String>>>() {
      @Override
      protected void onResponse(BaseEntity<Map<String, String>> loginHintInfoDTOBaseEntity) {
        if (loginHintInfoDTOBaseEntity.isSucc()&&loginHintInfoDTOBaseEntity.getData()!=null) {
          Map<String, String> stringStringMap = loginHintInfoDTOBaseEntity.getData();
          if (!stringStringMap.isEmpty()&&StringUtils.isNotBlank(stringStringMap.get("hint"))){
            SharedPrefUtil.saveString(context, "sp_login_page",stringStringMap.get("hint"));
          }
        }
      }

      @Override
      protected void onFailure(Exception e) {
        Log.e("roz_error", Log.getStackTraceString(e));
      }
    });
  }


  public interface InShowAdListener {
    void showAd(ViewGroup adContainer);
  }

}
