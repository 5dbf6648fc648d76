/*
 * A TimerTask that, run repeatedly, moves the wheel's totalScrollY by about a tenth of the
 * remaining distance and posts 1000 so the wheel redraws. It ends by cancelling the scroll and
 * posting 3000 once the remaining distance is 1 or less. On a wheel that does not loop, it also
 * ends when a step reaches the first or last item.
 */
package com.box.lib_common.widget.WheelView.task;

import com.box.lib_common.widget.WheelView.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动任务
 */

public final class SmoothScrollTask extends TimerTask {
    private final WheelView wheelView;
    private int initialVelocity;
    private int currentVelocity;
    private int step;

    public SmoothScrollTask(WheelView wheelView, int velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks the first run, which takes the initial distance.
        this.currentVelocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            this.currentVelocity = this.initialVelocity;
        }

        // The step is a tenth of what remains, at least 1 in size: 25 gives steps of 2 until 9
        // remains, then steps of 1.
        int scaledStep = (int) ((float) this.currentVelocity * 0.1F);
        step = scaledStep;
        if (scaledStep == 0) {
            if (this.currentVelocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(this.currentVelocity) <= 1) {
            this.wheelView.cancelScroll();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            WheelView view = this.wheelView;
            view.setTotalScrollY(view.getTotalScrollY() + step);
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                float top = (float) (-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                // Reaching either bound undoes this step and ends the scroll.
                if (this.wheelView.getTotalScrollY() <= top || this.wheelView.getTotalScrollY() >= bottom) {
                    view = this.wheelView;
                    view.setTotalScrollY(view.getTotalScrollY() - step);
                    this.wheelView.cancelScroll();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
            // currentVelocity serves as the remaining distance, so subtracting the step counts it
            // toward zero.
            this.currentVelocity -= step;
        }

    }
}
