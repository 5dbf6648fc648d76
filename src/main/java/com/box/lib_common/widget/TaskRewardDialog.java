/*
 * Wraps an AlertDialog built against a weakly held activity and shows it on demand, with an
 * optional fixed size and a content layout chosen by the caller. Callers set the layout with
 * setLayoutRes before show, then look up its views with findViewById2.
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

/**
 * Dialog that shows a custom content layout.
 */
public class TaskRewardDialog {

    private WeakReference<Activity> activityRef;
    /**
     * -1 means no layout has been chosen, and show then displays the dialog without custom
     * content.
     */
    private int layoutRes = -1;
    private AlertDialog dialog;

    public TaskRewardDialog(Activity activity) {
        activityRef  = new WeakReference<>(activity);
        dialog = new AlertDialog.Builder(activityRef.get()).create();
        Handler handler = new Handler(Looper.getMainLooper());
        SoftReference<Handler> handlerSoftReference = new SoftReference<>(handler);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public View findViewById2(int id) {
        // Lookups made before show has set layoutRes as the content will not find that layout's
        // views.
        if (dialog == null) {
            return null;
        }
        //noinspection ConstantConditions
        return dialog.getWindow().findViewById(id);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Show dialog with given width and height.
     *
     * @param width
     *          width to set, 0 if need default width.
     * @param height
     *          height to set.
     */
    public void show(int width,int height) {
        // Nothing is shown once the activity is gone or finishing.
        if (activityRef.get() == null || activityRef.get().isFinishing() || dialog == null) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A width of 0 keeps the default window size and padding and ignores height. Any other
        // width clears the decor padding and applies width and height exactly, in pixels or as
        // layout constants.
        if (width != 0) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, height);
        }
        if (this.layoutRes == -1) {
            return;
        }
        // The content is set after show so it replaces the alert's own layout. It sits on a
        // transparent window background, and the window is centered.
        window.setBackgroundDrawableResource(R.color.transparent_00_ff);
        window.setContentView(layoutRes);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        TextView tvTaskDes = window.findViewById(R.id.tv_task_des);
        TextView tvAwardCount = window.findViewById(R.id.tv_award_count);
        window.findViewById(R.id.iv_close);
        ImageView iv = window.findViewById(R.id.iv);
        TextView tvContinue = window.findViewById(R.id.tv_continue);
        TextView tvNextRs = window.findViewById(R.id.tv_next_rs);
        TextView tvAwardRs = window.findViewById(R.id.tv_award_rs);
        RelativeLayout rlFullLayout = window.findViewById(R.id.rl_full_layout);
        RelativeLayout rlContinue = window.findViewById(R.id.rl_continue);
    }
}
