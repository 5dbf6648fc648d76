/*
 * Builds and shows the reward popup after a task completes and routes the user to the next task.
 * The earned amount is formatted either as coins plus a currency estimate (type 1) or as a price
 * string (type 2), and the next task's reward is formatted the same way from the popup data. The
 * alert is shown first and filled afterwards. Four click handlers then follow: two close paths, a
 * continue path that navigates by the next task URL, and a full-screen tap, and each one reports
 * to LogReporter with an id suffixed by the task id.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.utils.MathUtil;
import com.box.lib_apidata.utils.ObjectUtils;
import com.box.lib_common.R;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.AwardGuidePopUtils;
import com.box.lib_common.utils.PriceFormatUtils;
import com.box.lib_common.utils.ScreenUtils;

/**
 * <p>Description  : AwardNewGuidePopUtils.新收益任务
 */

public class AwardNewGuidePopUtils {

  public static void showNewTaskGuide(final Activity context, final TaskResultDTO mTaskResultDTO, String title,final AwardGuidePopUtils.InShowAdListener inShowAdListener) {
    // Only context and the result are checked; getTaskPopupDTO must also return non-null, since it
    // is read below without a check.
    if (context == null || mTaskResultDTO == null) {
      return;
    }


    String number = String.valueOf(mTaskResultDTO.getIncome());

    String coinValue = number;
    String awardCount = "";
    String awardRs = "";
    String nextRs ="";
    // Types other than 1 and 2 leave awardCount and awardRs empty.
    if (mTaskResultDTO.getType() == 1) {
      awardCount = "+" + coinValue + " " + context.getString(R.string.coins);
    } else if (mTaskResultDTO.getType() == 2) {
      coinValue = mTaskResultDTO.getStrIncome();
      awardCount = "+ " + PriceFormatUtils.formatStringPrice(context.getApplicationContext(), coinValue);
    }


    if (mTaskResultDTO.getType()==1){
      // Parsing works because for type 1 coinValue is still String.valueOf(getIncome()). With
      // income 500 and ratio 100 the value is 500f / 100 = 5.0 before retained2, and
      // Constants.coinRsRatio is passed as the default for the ratio. A ratio of 0 yields Infinity
      // instead of throwing, because the division is in float.
      float taskResultCoin = Float.parseFloat(coinValue);
      int  coinRsRatioO = ObjectUtils.getOrDefault(mTaskResultDTO.getRatio(), Constants.coinRsRatio).intValue();
      float coinPriceDouble = MathUtil.retained2(taskResultCoin/coinRsRatioO);
      String aCurrencyValue = "\u2248 " +PriceFormatUtils.formatPrice(context.getApplicationContext(),coinPriceDouble);
      awardRs = aCurrencyValue;
    }else if(mTaskResultDTO.getType()==2){
      String aCurrencyValue = "\u2248 " +PriceFormatUtils.formatStringPrice(context.getApplicationContext(),coinValue);
      awardRs = aCurrencyValue;
    }


    TaskResultDTO.TaskPopupDTO taskPopupDTO = mTaskResultDTO.getTaskPopupDTO();
    int taskType = taskPopupDTO.getNextType();
    int taskNextIncome = taskPopupDTO.getNextIncome();
    String appRouterUrl = taskPopupDTO.getNextTaskUrl();

    // The cast to float before dividing keeps fractions: a next income of 250 with ratio 100 gives
    // 2.5, where int division would give 2. Type 2 formats the integer income as a price directly,
    // and other types leave nextRs empty.
    if (taskType==1){
      float coinPriceDouble = MathUtil.retained2((float) taskNextIncome/ObjectUtils.getOrDefault(mTaskResultDTO.getRatio(), Constants.coinRsRatio).intValue());
      String aCurrencyValue = "+ " +PriceFormatUtils.formatPrice(context.getApplicationContext(),coinPriceDouble);
      nextRs = aCurrencyValue;
    }else if(taskType==2){
      String nextRsInfo = "+ " +PriceFormatUtils.formatPriceInt(context.getApplicationContext(),taskNextIncome);
      nextRs = "+ " +PriceFormatUtils.formatPriceInt(context.getApplicationContext(),taskNextIncome);
    }

    //上报
    new LogReporter.Builder().build(context).sendUserOpenLog("new_task_dialog_"+mTaskResultDTO.getTaskId(), "0");
    // The alert binds its views only inside showWithSize, so it must be shown before the setters
    // below, which otherwise find null views and do nothing. The ad layout is used only when an ad
    // listener is given.
    AwardTaskNewGuideAlert alert = new AwardTaskNewGuideAlert(context);
    if (inShowAdListener != null) {
      alert.setLayoutId(R.layout.award_ad_new_guide_alert);
      alert.showWithSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }else {
      alert.setLayoutId(R.layout.award_new_guide_alert);
      alert.showWithSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }
    alert.setAwardCount(awardCount);
    alert.setContinueText(taskPopupDTO.getNextTaskDesc() + " ");
    alert.setNextRs(nextRs);
    alert.setTaskDesc(title);
    alert.setCancelable(false);
    alert.setAwardRs(awardRs);

    // Looked up after showing, once the layout is installed; the ad is requested only if the
    // chosen layout has an ad_container.
    ViewGroup vgAd = (ViewGroup) alert.findDialogView(R.id.ad_container);
    View closeView = alert.findDialogView(R.id.iv_def_close);
    if (inShowAdListener != null&&vgAd!=null) {
      inShowAdListener.showAd(vgAd);
    }

    // iv_def_close is handled here, apart from iv_close, which setCloseClickListener wires; both
    // log a close and may finish the activity before dismissing.
    if (closeView != null) {
      closeView.setOnClickListener(new SafeClickListener(v -> {
        new LogReporter.Builder().build(context).sendUserOpenLog("popup_close_ad_dialog_"+mTaskResultDTO.getTaskId(), "2");
        new LogReporter.Builder().build(context).sendUserOpenLog("new_task_dialog_"+mTaskResultDTO.getTaskId(), "2");

        if (taskPopupDTO.isCloseActivity()) {
          context.finish();
        }

        alert.dismiss();
      }));
    }

    alert.setCloseClickListener(new SafeClickListener(v -> {
      new LogReporter.Builder().build(context).sendUserOpenLog("popup_close_dialog_"+mTaskResultDTO.getTaskId(), "2");
      new LogReporter.Builder().build(context).sendUserOpenLog("new_task_dialog_"+mTaskResultDTO.getTaskId(), "2");

      if (taskPopupDTO.isCloseActivity()) {
        context.finish();
      }

      alert.dismiss();
    }));

    // Dismisses first, then navigates by the URL prefix before the first "-". For example,
    // "h5-a-b" splits into "h5" and "a-b" and opens Constants.H5_HOST + "a-b". An "app" prefix
    // opens the invite page for next task id 2 or profile editing for 5, and nothing for other
    // ids. An empty URL skips navigation and also skips finishing the activity.
    alert.setContinueClickListener(new SafeClickListener(v -> {
      alert.dismiss();
      new LogReporter.Builder().build(context).sendUserOpenLog("popup_open_new_dialog_"+mTaskResultDTO.getTaskId(), "2");
      new LogReporter.Builder().build(context).sendUserOpenLog("new_task_dialog_"+mTaskResultDTO.getTaskId(), "1");
      if (!TextUtils.isEmpty(appRouterUrl)) {
        String[] urlInfo = appRouterUrl.split("-", 2);
        if (TextUtils.equals(urlInfo[0], "app")) {
          if (taskPopupDTO.getNextTaskId() == 2) {
            String filterRhid = Constants.MAIN_INVITECODE ;
            Routers.openAwardWebPage(filterRhid, "填写邀请码页面");
          } else if (taskPopupDTO.getNextTaskId() == 5) {
            Routers.openEditProfile(context,1);
          }
        } else if (TextUtils.equals(urlInfo[0], "h5") && urlInfo.length > 1) {
          Routers.openAwardWebPage(Constants.H5_HOST + urlInfo[1], urlInfo[1]);
        }

        if (taskPopupDTO.isCloseActivity()) {
          context.finish();
        }
      }
    }));

    // Only reports the tap; the dialog stays open.
    alert.setFullLayoutClickListener(new SafeClickListener(v -> {
      new LogReporter.Builder().build(context).sendUserOpenLog("popup_full_view_dialog_"+mTaskResultDTO.getTaskId(), "2");
      //全屏点击
    }));
  }


  /**
   * showNewTaskGuide takes AwardGuidePopUtils.InShowAdListener, not this interface.
   */
  public interface InShowAdListener {
    void showAd(ViewGroup adContainer);
  }

}
