package com.box.lib_common.taskhelp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.R;
import com.box.lib_common.widget.AwardTaskGuideAlert;

/**
 * The quick-read task: a page opened from the quick-read notification (its launch parameter, the
 * push bundle as JSON, has afrom = Constants.PUSH_FROM_QUICK_READ) completes the quick-read task
 * and shows the reward together with an ad that the page loads into the dialog.
 */
public class QuickReadTaskRequest {

    public interface OnShowAdListener {
        void onShowAd(ViewGroup adContainer);
    }

    private static volatile QuickReadTaskRequest sInstance;

    private OnShowAdListener mOnShowAdListener;

    private QuickReadTaskRequest() {
    }

    public static QuickReadTaskRequest getInstance() {
        if (sInstance == null) {
            synchronized (QuickReadTaskRequest.class) {
                if (sInstance == null) {
                    sInstance = new QuickReadTaskRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * True when the page was opened from the quick-read notification.
     */
    public boolean checkParameter(String qrParameter, Activity activity) {
        JSONObject params = parse(qrParameter);
        return params != null && TextUtils.equals(params.getString("afrom"), String.valueOf(Constants.PUSH_FROM_QUICK_READ));
    }

    /**
     * The quick-read task id for a quick-read launch, "" otherwise.
     */
    public String getTaskId(String qrParameter) {
        return checkParameter(qrParameter, null) ? AwardRepository.Click_Quick_TaskId : "";
    }

    /**
     * The click report of a quick-read launch: the notification item (tid, atype, afrom) as JSON;
     * "" when the launch is not a quick read.
     */
    public String getClickParam(String qrParameter) {
        if (!checkParameter(qrParameter, null)) {
            return "";
        }
        JSONObject params = parse(qrParameter);
        JSONObject click = new JSONObject();
        click.put("tid", params.getString("tid"));
        click.put("atype", params.getString("atype"));
        click.put("afrom", params.getString("afrom"));
        return click.toJSONString();
    }

    /**
     * The page that loads the ad of the reward dialog.
     */
    public void setOnShowAdListener(OnShowAdListener listener) {
        mOnShowAdListener = listener;
    }

    /**
     * Shows the reward of a completed task (status 1): the coins, or the income text for type 2,
     * with the page's ad below.
     */
    public void showTaskDone(TaskDone taskDone, AwardTaskGuideAlert alert) {
        if (taskDone == null || taskDone.getTaskStatus() != 1 || alert == null) {
            return;
        }
        alert.setLayoutId(R.layout.ads_popup_layout);
        alert.showWithDefaultSize(true);
        TextView coinsView = (TextView) alert.findDialogView(R.id.tv_get_coins);
        View closeView = alert.findDialogView(R.id.iv_def_close);
        ViewGroup adContainer = (ViewGroup) alert.findDialogView(R.id.ad_container);
        if (coinsView != null) {
            Context context = coinsView.getContext();
            coinsView.setText(taskDone.getType() == 2 ? taskDone.getStrIncome()
                    : "+" + taskDone.getIncome() + " " + context.getString(R.string.coins));
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> alert.dismiss());
        }
        if (adContainer != null && mOnShowAdListener != null) {
            mOnShowAdListener.onShowAd(adContainer);
        }
    }

    /**
     * The reward ad was shown: it is not loaded again for this launch.
     */
    public void onAdImpression() {
        mOnShowAdListener = null;
    }

    private static JSONObject parse(String qrParameter) {
        if (TextUtils.isEmpty(qrParameter)) {
            return null;
        }
        try {
            return JSON.parseObject(qrParameter);
        } catch (Exception e) {
            return null;
        }
    }
}
