/*
 * A vertical, centered tab cell inflated from view_tab, with a TipImageView icon and a title text
 * filled from a TabItem by bind. Besides selection it offers a short icon pulse, a spinning icon
 * while refreshing and a red dot on the icon. bind must run before setSelectedText, which reads
 * the bound item, and prepareScaleAnimation before startScaleAnimation. The refresh spin acts only
 * after enableRefresh.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.R;

public class TabView extends LinearLayout implements View.OnClickListener {
    private TipImageView icon;
    private TextView title;
    private TabItem tab;
    /**
     * True while the rotate animation runs on the icon; keeps a start or stop from being applied
     * twice.
     */
    private boolean refreshing;
    private AnimatorSet scaleAnimator;
    /**
     * Set by enableRefresh; while false, setRefreshing returns at once.
     */
    private boolean refreshEnabled;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // With attachToRoot true the inflated children are added to this view, so the lookups
        // below search this view.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        icon = layout.findViewById(R.id.img_tab);
        title = layout.findViewById(R.id.txt_tab);

    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {

    }

    private RotateAnimation getRotateAnimation() {
        // One full turn about the icon's center per second, repeating until clearAnimation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(1000);
        return rotateAnimation;
    }

    public void bind(TabItem tab) {
        this.tab = tab;
        icon.setImageResource(tab.iconRes);
        // A title id of 0 means no title, so the text view is removed from the layout.
        if (tab.titleRes == 0) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
            title.setText(tab.titleRes);
        }

    }

    public void prepareScaleAnimation() {

        this.scaleAnimator = new AnimatorSet();
        // The icon scales from 0.9 up to 1.1 and settles at 1.0 on both axes, over 200 ms with
        // linear timing.
        ObjectAnimator imgScaleXAnim = ObjectAnimator.ofFloat(icon, "scaleX", 0.9f, 1.1f, 1.0f);
        ObjectAnimator imgScaleYAnim = ObjectAnimator.ofFloat(icon, "scaleY", 0.9f, 1.1f, 1.0f);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(200);
        scaleAnimator.playTogether(imgScaleXAnim, imgScaleYAnim);

    }

    public void enableRefresh(){
        refreshEnabled = true;
    }


    public void startScaleAnimation() {
        // Throws NullPointerException if prepareScaleAnimation has not run.
        scaleAnimator.start();
    }

    public boolean getRedDotVisibility() {
        return icon.getTipVisibility();
    }

    public void setRedDotVisibility(boolean visible) {
        if (icon != null) {
            icon.setTipVisibility(visible);
        }
    }

    public void setRefreshing(boolean refreshing){
        if(!refreshEnabled){
            return;
        }
        // Only a change of state acts: starting while already spinning, or stopping while idle,
        // does nothing.
        if(refreshing && !this.refreshing){
            this.icon.startAnimation(getRotateAnimation());
            this.refreshing = true;
        }else if(!refreshing && this.refreshing){
            this.icon.clearAnimation();
            this.refreshing = false;
        }

    }

    public void setSelectedText(boolean selected) {
        // Sets the title text again from the bound item; items with no title skip this.
        if(tab.titleRes ==  0){
            return;
        }
        title.setText(tab.titleRes);
    }
}
