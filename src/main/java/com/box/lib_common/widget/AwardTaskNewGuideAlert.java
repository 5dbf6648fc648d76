/*
 * Wraps an AlertDialog for an Activity held by weak reference and shows a custom reward layout in
 * it at a size the caller gives in pixels. setLayoutId must come before showWithSize, which shows
 * the dialog, installs the layout and binds the text views and the two click areas. The view
 * setters only take effect after that binding and skip views the layout lacks. dismiss closes the
 * dialog and cancels any stored countdown subscription.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_common.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import rx.Subscription;

/**
 * <p>Description  : 新提示框.</p>
 *
 */

public class AwardTaskNewGuideAlert {

    public interface InDelayExeCallBack{
        void delayExeCallBack(Long times);
    }

    /**
     * -1 means no layout; showWithSize then shows the dialog without installing content or binding
     * views.
     */
    private int layoutId = -1;

    /**
     * Weak, so the dialog does not keep the activity alive; showWithSize returns without showing
     * if the activity is gone or finishing.
     */
    private WeakReference<Activity> activityRef;
    private AlertDialog dialog;
    private TextView taskDesc;

    private View closeView;
    private TextView continueText;

    private RelativeLayout fullLayout;
    private RelativeLayout continueLayout;
    private TextView awardCountView;
    private TextView nextRsText;
    private TextView awardRsText;




    /**
     * Creates the dialog immediately but does not show it; no view field is bound yet.
     */
    public AwardTaskNewGuideAlert(Activity context) {
        this.activityRef = new WeakReference<Activity>(context);
        this.dialog = new AlertDialog.Builder(activityRef.get()).create();
        SoftReference<Handler> handlerRef = new SoftReference<Handler>(new Handler(Looper.getMainLooper()));
    }


    public void cancelCountdown(){
        if(countdownSubscription!=null&&!countdownSubscription.isUnsubscribed()){
            countdownSubscription.unsubscribe();
        }
    }



    private Subscription countdownSubscription;



    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
        cancelCountdown();
    }

    /**
     * Meant for use after showWithSize has installed the layout, where ids such as ad_container
     * and iv_def_close are looked up.
     */
    public View findDialogView(int resId) {
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow().findViewById(resId);
    }

    /**
     * Plain text here, whereas AwardTaskGuideAlert parses the same setter's text as HTML.
     */
    public void setAwardCount(String awardCount) {
        if (awardCountView != null) {
            awardCountView.setText(awardCount);
        }
    }

    public void setNextRs(String text) {
        if (nextRsText != null) {
            nextRsText.setText(text);
        }
    }

    public void setContinueText(String text) {
        if (continueText != null) {
            continueText.setText(text);
        }
    }


    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * 设置任务描述
     *
     * @param taskDes 任务描述
     */
    public void setTaskDesc(String taskDes) {
        if (taskDesc != null) {
            taskDesc.setText(taskDes);
        }
    }



    public void setFullLayoutClickListener(View.OnClickListener onClickListener) {
        if (fullLayout != null) {
            fullLayout.setOnClickListener(onClickListener);
        }
    }



    /**
     * 设置内部布局Id
     *
     * @param layoutId 布局id
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }



    public void setCloseClickListener(View.OnClickListener onClickListener) {
        if (closeView != null) {
            closeView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Only rl_continue gets the listener; tv_continue shows the text but is not given a click
     * handler here.
     */
    public void setContinueClickListener(View.OnClickListener onClickListener) {
        if (continueLayout != null) {
            continueLayout.setOnClickListener(onClickListener);
        }

    }

    public void setAwardRs(String text){
        if(awardRsText!=null){
            awardRsText.setText(text);
        }
    }

    public void showWithSize(int width,int height){

        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        if (dialog == null) {
            return;
        }
        // Shown before setContentView because AlertDialog sets its own content during its first
        // show, which would replace a layout installed earlier.
        dialog.show();


        Window window = dialog.getWindow();
        if (window == null) {//未显示直接返回
            return;
        }
        // Sizes are in pixels; with width 0 the default size and decor padding stay.
        if (width != 0) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, height);
        }

        if(layoutId == -1){//未设置布局.不再处理
            return;
        }

        window.setBackgroundDrawableResource(R.color.transparent_00_ff);
        window.setContentView(layoutId);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;//屏幕正中心
        window.setAttributes(layoutParams);

        // Each field is bound from the installed layout, and ids the layout lacks leave the field
        // null; iv and iv_congrats are looked up into locals and not kept.
        taskDesc = (TextView) window.findViewById(R.id.tv_task_des);
        awardCountView = (TextView) window.findViewById(R.id.tv_award_count);
        closeView = window.findViewById(R.id.iv_close);
        ImageView image = (ImageView) window.findViewById(R.id.iv);
        continueText = (TextView)window.findViewById(R.id.tv_continue);
        nextRsText = (TextView) window.findViewById(R.id.tv_next_rs);
        awardRsText = (TextView) window.findViewById(R.id.tv_award_rs);
        fullLayout = (RelativeLayout) window.findViewById(R.id.rl_full_layout);
        continueLayout = (RelativeLayout) window.findViewById(R.id.rl_continue);
        ImageView ivCongrats = (ImageView) window.findViewById(R.id.iv_congrats);

    }
}
