/*
 * Wraps an AlertDialog for an Activity held by weak reference and fills a custom layout inside it.
 * Callers set a layout id and call one of the show methods, which show the dialog, install the
 * layout in its window and bind the view fields. Only after that do the view setters take effect;
 * before it they are no-ops. showWithSizeAndTimer can also dismiss the dialog after three seconds
 * through a main-thread Handler, and startCountdown runs an RxJava interval whose ticks go to a
 * callback until dismiss or the limit stops it.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.L;
import com.box.lib_common.R;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.utils.ScreenUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class AwardTaskGuideAlert {

    /**
     * Receives each interval tick index, counting from 0.
     */
    public interface InDelayExeCallBack{
        void delayExeCallBack(Long times);
    }

    /**
     * -1 means no layout; showWithSize then skips installing content and binding views.
     */
    private int layoutId = -1;

    private WeakReference<Activity> activityRef;
    private AlertDialog dialog;
    /**
     * Soft reference, so the Handler may be cleared; showWithSizeAndTimer recreates it when that
     * happens.
     */
    private SoftReference<Handler> handlerRef;
    private TextView taskDesc;

    private View closeView;
    private ImageView image;
    private TextView continueText;
    private RelativeLayout loginSuccessLayout;
    private TextView awardCountView;

    private InDelayExeCallBack delayCallback;

    /**
     * The dialog is created at once from the activity but not shown. The Handler is bound to the
     * main looper, so delayed dismissals run on the UI thread.
     */
    public AwardTaskGuideAlert(Activity context) {
        this.activityRef = new WeakReference<Activity>(context);
        this.dialog = new AlertDialog.Builder(activityRef.get()).create();
        this.handlerRef = new SoftReference<Handler>(new Handler(Looper.getMainLooper()));
    }

    /**
     * 安全地销毁对话框
     */
    private void dismissSafely() {
        // Used by the delayed auto-dismiss, which may fire after the activity has gone: it returns
        // if the activity is gone or finishing and swallows any exception from dismiss. Unlike
        // dismiss, it does not stop the countdown.
        try {
            if (dialog == null || activityRef.get() == null || activityRef.get().isFinishing()) {//activity不存在或在finish中直接返回
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {

        }
    }


    public void cancelCountdown(){
        // Does nothing if no countdown started or it already ended, so dismiss can call it every
        // time.
        if(countdownSubscription!=null&&!countdownSubscription.isUnsubscribed()){
            countdownSubscription.unsubscribe();
        }
    }



    private Subscription countdownSubscription;

    /**
     * Observable.interval uses startTime both as the first delay and as the period, emitting 0, 1,
     * 2 and so on, observed on the main thread. With startTime 1 in SECONDS and countdown 3, the
     * callback gets ticks 0 to 3 over four seconds, and the subscription ends after tick 3. A
     * second call replaces the stored subscription, so cancelCountdown then stops only the newest
     * one.
     */
    public void startCountdown(long startTime, TimeUnit timeUnit, final long countdown){
        countdownSubscription = Observable.interval(startTime, timeUnit).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Long>() {
            @Override
            protected void onResponse(Long aLong) {
                if(AwardTaskGuideAlert.this.delayCallback!=null){
                    delayCallback.delayExeCallBack(aLong);
                }
                // Checked after the callback, so the final tick is still delivered.
                if(aLong>=countdown){
                    cancelCountdown();
                }
                L.d("tag", "--------------------->>倒计时--》"+aLong);
            }

            @Override
            protected void onFailure(Exception e) {
                L.d("tag", "--------------------->>倒计时--》"+e.getMessage());
            }
        });
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
        cancelCountdown();
    }

    /**
     * Meant for use after a show method has installed the layout, so that ids from that layout can
     * be found.
     */
    public View findDialogView(int resId) {
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow().findViewById(resId);
    }

    public void setAwardCount(String awardCount) {
        if (awardCountView != null) {
            // The text is parsed as HTML, so markup such as bold tags is rendered rather than
            // shown literally.
            awardCountView.setText(Html.fromHtml(awardCount));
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

    //如果上下文为空或者结束,不允许设置外边可点击
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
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


    /**
     * 设置图片监听
     *
     * @param imageListener 点击监听
     */
    public void setImageClickListener(View.OnClickListener imageListener) {
        if (image != null) {
            image.setOnClickListener(imageListener);
        }
    }

    /**
     * 加载图片
     *
     * @param context  上下文
     * @param imageUrl 图片地址
     */
    public void loadImage(Context context, Object imageUrl) {
        if (image != null) {
            // An Application context is refused with a log, leaving the image unchanged.
            if (context instanceof Application) {
                Log.e(AwardTaskGuideAlert.class.getSimpleName(), "context can't application ");
                return;//不能是ApplicationContext
            }
            ImageRequestBuilder.with(context).load(imageUrl, image, R.drawable.shape_radius_bg_white);
        }
    }


    /**
     * 加载图片
     *
     * @param context  上下文
     * @param imageUrl 图片地址
     */
    public void loadImageWithoutPlaceholder(Context context, Object imageUrl) {
        if (image != null) {
            if (context instanceof Application) {
                Log.e(AwardTaskGuideAlert.class.getSimpleName(), "context can't application ");
                return;//不能是ApplicationContext
            }
            ImageRequestBuilder.with(context).load(imageUrl, image);
        }
    }


    public void setDelayExeCallBack(InDelayExeCallBack delayExeCallBack){
        this.delayCallback = delayExeCallBack;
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
     * Both the text and loginSuccessLayout get the listener, but loginSuccessLayout is bound only
     * by showWithSizeAndTimer; after showWithSize only the text reacts.
     */
    public void setContinueClickListener(View.OnClickListener onClickListener) {
        if (continueText != null) {
            continueText.setOnClickListener(onClickListener);
        }
        if(loginSuccessLayout!=null){
            loginSuccessLayout.setOnClickListener(onClickListener);
        }
    }


    /**
     * Shows at 312 by 312 dp with no auto-dismiss.
     */
    public void show() {
        showWithDefaultSize(false);
    }


    /**
     * Width and height are used as given, in pixels; a width of 0 keeps the default size and decor
     * padding.
     */
    public void showWithSize(int width,int height){

        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        if (dialog == null) {
            return;
        }
        // The dialog must be shown before setContentView, because AlertDialog installs its own
        // content during its first show and would replace a layout set earlier.
        dialog.show();


        Window window = dialog.getWindow();
        if (window == null) {//未显示直接返回
            return;
        }
        if (width != 0) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, height);
        }

        // Without a layout the dialog stays visible with default content and no view field is
        // bound, so the view setters are ignored.
        if(layoutId == -1){//未设置布局.不再处理
            return;
        }

        window.setBackgroundDrawableResource(R.color.transparent_00_ff);
        window.setContentView(layoutId);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;//屏幕正中心
        window.setAttributes(layoutParams);

        // Ids missing from the layout leave their field null, and the matching setter skips it;
        // loginSuccessLayout is not bound here.
        taskDesc = (TextView) window.findViewById(R.id.tv_task_des);
        awardCountView = (TextView) window.findViewById(R.id.tv_award_count);
        closeView = window.findViewById(R.id.iv_close);
        image = (ImageView) window.findViewById(R.id.iv);
        continueText = (TextView)window.findViewById(R.id.tv_continue);
    }

        /**
         * 显示
         *
         * @param dismissAble 是否支持自动关闭
         */
    public void showWithDefaultSize(boolean dismissAble) {
        showWithSizeAndTimer(dismissAble,312,312);
    }


    /**
     * Unlike showWithSize, sizes are in dp and go through dpToPx. layoutId is applied with no -1
     * check, so setLayoutId must be called first.
     */
    public void showWithSizeAndTimer(boolean dismissAble,int width,int height){
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        if (dialog == null) {
            return;
        }


        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // Unlike showWithSize, decor padding is kept here, and the dp values are converted
            // using the application context.
            if (width != 0) {
                window.setLayout(ScreenUtils.dp2px(BaseApplication.getApplication(), width), ScreenUtils.dp2px(BaseApplication.getApplication(), height));
            }

            window.setBackgroundDrawableResource(R.color.transparent_00_ff);//设置默认背景

            window.setContentView(layoutId);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;//屏幕正中心
            window.setAttributes(layoutParams);

            //获取dialog控件的引用
            taskDesc = (TextView) window.findViewById(R.id.tv_task_des);
            awardCountView = (TextView) window.findViewById(R.id.tv_award_count);
            closeView = window.findViewById(R.id.iv_close);
            image = (ImageView) window.findViewById(R.id.iv);
            continueText = (TextView)window.findViewById(R.id.tv_continue);
            loginSuccessLayout = (RelativeLayout) window.findViewById(R.id.rl_login_success);
        }

        // Auto-dismiss runs 3000 ms later through dismissSafely, which leaves a running countdown
        // active.
        if (dismissAble) {
            if (handlerRef == null || handlerRef.get() == null) {
                handlerRef = new SoftReference<Handler>(new Handler(Looper.getMainLooper()));
            }

            handlerRef.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSafely();
                }
            }, 3000);
        }
    }


    public void setCloseVisibility(int visibility) {
        if (closeView != null) {
            closeView.setVisibility(visibility);
        }
    }

    public void setContinueVisibility(int visibility) {
        if (continueText != null) {
            continueText.setVisibility(visibility);
        }
    }
}
