package com.box.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Animator helper class, for some common animations.
 *
 */
public class AnimatorHelper {

    /**
     * Let the view fade in, with some delay.
     * @param target
     *                Animation target.
     * @param duration
     *                Duration of the animation.
     * @param delay
     *                Delay before fading in.
     * @return
     *                The animation.
     *
     */
    public static ObjectAnimator fadeIn(View target, int duration, int delay) {
        // Goes from fully transparent to opaque. The animator is returned unstarted, so the delay
        // counts from the moment the caller starts it.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("alpha", 0F, 1F));
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;

    }

    /**
     * Let the view fade out, with some delay.
     *
     * @param target
     *                Animation target.
     * @param duration
     *                Duration of the animation.
     * @param delay
     *                Delay before fading out.
     * @return
     *              the animation.
     */
    public static ObjectAnimator fadeOut(View target, int duration, int delay) {
        // Goes from opaque to fully transparent. It is also returned unstarted.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("alpha", 1F, 0F));
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Give the view a rotation animation.
     *
     * @param target
     *                animation target
     * @param totalDegree
     *                  the rotation at the start of the animation.
     * @param pivotX
     *                  the rotation at the end of the animation.
     * @param duration
     *                  the duration of the animation.
     * @return
     *                  the animation.
     */
    public static ObjectAnimator rotate(View target, float totalDegree, float pivotX, long duration) {
        // Rotates from totalDegree to pivotX, both in degrees. pivotX is used as the end angle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", totalDegree, pivotX).
                setDuration(duration);
        // A repeat count of 0 plays the rotation exactly once.
        animator.setRepeatCount(0);
        return animator;
    }

    /**
     * Play the animations before a certain animation.
     *
     * @param before
     *                the animation after the pending animations.
     * @param play
     *                the animations to play.
     * @return
     *                the animation set.
     * @param cooperate
     *                the animations to cooperate.
     */
    public static AnimatorSet playBefore(ObjectAnimator before, ObjectAnimator play, ObjectAnimator cooperate) {
        AnimatorSet animatorSet = new AnimatorSet();
        // play and cooperate start together, and before starts once they end. The set is started
        // here, so callers should not start the parts themselves.
        animatorSet.play(play).with(cooperate).before(before);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Play the animations after a certain animation.
     *
     * @param after
     *                the animation before the pending animations.
     * @param play
     *                the animations to play.
     * @param cooperate
     *                the animations to cooperate.
     * @return
     *               the animation set.
     */
    public static AnimatorSet playAfter(ObjectAnimator after, ObjectAnimator play, ObjectAnimator cooperate) {
        AnimatorSet animatorSet = new AnimatorSet();
        // play and cooperate start together after the after animation finishes. The set is already
        // running when it is returned.
        animatorSet.play(play).with(cooperate).after(after);
        animatorSet.start();
        return animatorSet;
    }


}
