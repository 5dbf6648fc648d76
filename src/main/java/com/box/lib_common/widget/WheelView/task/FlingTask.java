/*
 * A TimerTask that, run repeatedly, turns a fling speed into steps of the wheel's totalScrollY and
 * slows a little each run. Each step posts 1000 to the wheel's handler so the wheel redraws. Once
 * the speed drops to 20 or less it cancels scrolling and posts 2000, which starts a FLING smooth
 * scroll. When the wheel does not loop, reaching the first or last item clamps the offset and sets
 * a small reverse speed.
 */
package com.box.lib_common.widget.WheelView.task;

import com.box.lib_common.widget.WheelView.view.WheelView;

import java.util.TimerTask;

/**
 * Fling任务
 */

public final class FlingTask extends TimerTask {
    private final float initialVelocity;
    private final WheelView wheelView;
    private float currentVelocity;

    public FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet set the speed.
        this.currentVelocity = 2147483647.0F;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == (float) 2147483647) {
            // The starting speed is capped at 2000 either way, so -3500 becomes -2000.
            if (Math.abs(initialVelocity) > (float) 2000) {
                this.currentVelocity = initialVelocity > (float) 0 ? 2000.0F : -2000.0F;
            } else {
                this.currentVelocity = initialVelocity;
            }
        }

        if (Math.abs(this.currentVelocity) >= (float) 0 && Math.abs(this.currentVelocity) <= (float) 20) {
            this.wheelView.cancelScroll();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // Each run moves one hundredth of the speed, truncated: a speed of 2000 moves 20 px,
            // and a positive speed lowers totalScrollY.
            int i = (int) ((this.currentVelocity / 100.0F));
            WheelView view = this.wheelView;
            view.setTotalScrollY(view.getTotalScrollY() - (float) i);
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                float top = (float) (-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, that bound becomes the offset from before this
                // step.
                if ((double) this.wheelView.getTotalScrollY() - (double) itemHeight * 0.25D < (double) top) {
                    top = this.wheelView.getTotalScrollY() + (float) i;
                } else if ((double) this.wheelView.getTotalScrollY() + (double) itemHeight * 0.25D > (double) bottom) {
                    bottom = this.wheelView.getTotalScrollY() + (float) i;
                }

                // Past a bound the offset is clamped and the speed set to 40 away from that end;
                // it decays to 20 this run, so the next run ends the fling.
                if (this.wheelView.getTotalScrollY() <= top) {
                    this.currentVelocity = 40.0F;
                    this.wheelView.setTotalScrollY((int) top);
                } else if (this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int) bottom);
                    this.currentVelocity = -40.0F;
                }
            }

            if (this.currentVelocity < (float) 0) {
                // The speed moves 20 toward zero on each run.
                this.currentVelocity += 20.0F;
            } else {
                this.currentVelocity -= 20.0F;
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
        }

    }
}
