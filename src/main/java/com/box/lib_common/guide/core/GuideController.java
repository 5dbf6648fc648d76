/*
 * Builds a queue of guide pages through the chained setters, then show() lays a dimmed full-size
 * FrameLayout over the activity's content view and draws the pages in it one at a time. Taps go to
 * next(), which either redraws the overlay with the following page or detaches it after the last
 * one. A non-null mOverlay marks a guide in progress, and mCurrent indexes the page on screen. The
 * listener hears onShowed once the first page is drawn and onRemoved once the overlay is gone.
 */
package com.box.lib_common.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.box.lib_common.guide.listener.OnGuideChangedListener;
import com.box.lib_common.guide.model.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows guide pages one after the other as a dimmed overlay over the activity's content. A guide
 * is shown once per tag: show() does nothing for a tag whose guide has been shown before.
 */
public class GuideController {

    private static final String PREFS = "guide_shown";
    /**
     * ARGB black with alpha 0xB3 out of 0xFF, so the content underneath stays visible but dimmed.
     */
    private static final int DIM_COLOR = 0xB3000000;

    private final Activity mActivity;
    private final List<GuideBuilder> mGuides = new ArrayList<>();
    private String mGuideTag;
    private OnGuideChangedListener mListener;
    private FrameLayout mOverlay;
    private int mCurrent;

    public GuideController(Activity activity) {
        mActivity = activity;
    }

    /**
     * A fragment that is not attached returns a null activity, and show() then returns without
     * doing anything.
     */
    public GuideController(Fragment fragment) {
        this(fragment.getActivity());
    }

    public GuideController setGuideTag(String tag) {
        mGuideTag = tag;
        return this;
    }

    public GuideController setListener(OnGuideChangedListener listener) {
        mListener = listener;
        return this;
    }

    public GuideController addGuide(GuideBuilder guide) {
        mGuides.add(guide);
        return this;
    }

    public void show() {
        // A guide already on screen blocks a second show(), which would otherwise stack another
        // overlay and restart the pages.
        if (mActivity == null || mGuides.isEmpty() || mOverlay != null) {
            return;
        }
        SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With no tag set, nothing is read or stored, so the guide appears on every call.
        if (mGuideTag != null && prefs.getBoolean(mGuideTag, false)) {
            return;
        }
        if (mGuideTag != null) {
            // The tag is marked before the overlay appears, so leaving before the last page still
            // counts as shown.
            prefs.edit().putBoolean(mGuideTag, true).apply();
        }
        mCurrent = 0;
        mOverlay = new FrameLayout(mActivity);
        mOverlay.setBackgroundColor(DIM_COLOR);
        // Added as the last child of the content parent, the overlay draws above the activity's
        // whole layout.
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (mListener != null) {
            mListener.onShowed(new GuideInfo(mGuideTag));
        }
    }

    private void showPage() {
        // Clears the previous page's custom view before this page's view is added.
        mOverlay.removeAllViews();
        GuideBuilder guide = mGuides.get(mCurrent);
        View custom = guide.getCustomView();
        if (custom != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View target = guide.getTarget();
            if (target != null) {
                int[] targetPos = new int[2];
                int[] overlayPos = new int[2];
                target.getLocationInWindow(targetPos);
                mOverlay.getLocationInWindow(overlayPos);
                // Both positions are window coordinates, so subtracting the overlay's own position
                // converts them to overlay coordinates. For example, a target at window y 300 with
                // height 100, an overlay at y 80 and offsetY 16 give 300 - 80 + 100 + 16 = 336.
                params.topMargin = targetPos[1] - overlayPos[1] + target.getHeight() + guide.getOffsetY();
                params.leftMargin = targetPos[0] - overlayPos[0];
            }
            mOverlay.addView(custom, params);
            custom.setOnClickListener(v -> next());
        }
        mOverlay.setOnClickListener(guide.isTouchAnywhereToDismiss() ? v -> next() : null);
        // A clickable overlay takes every touch, so the views underneath get no taps even when the
        // overlay has no listener.
        mOverlay.setClickable(true);
    }

    /**
     * Goes to the next page, or removes the overlay after the last one.
     */
    private void next() {
        // A late tap that arrives after the overlay was taken down is ignored.
        if (mOverlay == null) {
            return;
        }
        mCurrent++;
        if (mCurrent < mGuides.size()) {
            showPage();
            return;
        }
        ViewGroup parent = (ViewGroup) mOverlay.getParent();
        if (parent != null) {
            parent.removeView(mOverlay);
        }
        // Clearing the field lets show() run again for an untagged guide.
        mOverlay = null;
        if (mListener != null) {
            mListener.onRemoved(new GuideInfo(mGuideTag));
        }
    }
}
