/*
 * Runs wheel updates posted by the scroll tasks: 1000 redraws the wheel, 2000 starts a FLING
 * smooth scroll and 3000 reports that scrolling finished; other codes are ignored.
 */
package com.box.lib_common.widget.WheelView.task;

import android.os.Handler;
import android.os.Message;

import com.box.lib_common.widget.WheelView.view.WheelView;

/**
 * 滑动处理器
 */

public final class ScrollHandler extends Handler {
    private final WheelView wheelView;

    /**
     * Created without an explicit Looper, the handler uses the creating thread's looper, so posts
     * from timer threads run there.
     */
    public ScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1000:
                this.wheelView.invalidate();
                break;
            case 2000:
                this.wheelView.smoothScroll(WheelView.ScrollState.FLING);
                break;
            case 3000:
                this.wheelView.onScrollFinished();
                break;
        }

    }
}
