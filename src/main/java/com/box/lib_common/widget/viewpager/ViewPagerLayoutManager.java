/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager and reports page changes to an
 * OnViewPagerListener. A PagerSnapHelper, attached in onAttachedToWindow, snaps scrolling to a
 * single item. onScrollStateChanged records the snapped position when a drag starts and compares
 * it with the snapped position at idle. A child-attach listener reports the first attached page as
 * selected when no touch gesture is in progress. That check uses the static isGesture flag, which
 * every instance shares and which onTouch and setIsGesture set.
 */
package com.box.lib_common.widget.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {
    private static final String TAG = "ViewPagerLayoutManager";
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * Last scroll delta in pixels, stored by scrollHorizontallyBy or scrollVerticallyBy depending
     * on orientation.
     */
    private int mDrift;//位移
    /**
     * Static, so one instance's touch or setIsGesture call changes the attach-time selection
     * behaviour of every instance.
     */
    private static boolean isGesture = false;
    /**
     * Last MotionEvent action seen by onTouch. It starts as ACTION_UP so the attach listener can
     * report a page before any touch arrives.
     */
    private int EventType = MotionEvent.ACTION_UP;

    /**
     * Snapped position captured when a drag begins; the idle case compares against it to decide
     * whether the page changed.
     */
    int draggingPosition = 0;
    int settlingPosition = 0;
    int positionIdle = 0;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public static void setIsGesture(boolean isGesture1) {
        isGesture = isGesture1;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here makes snapping follow the RecyclerView this manager is attached to;
        // findSnapView depends on it.
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the same listener instance added in onAttachedToWindow, so re-attaching does not
        // register it twice.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is printed and swallowed, leaving that layout
        // pass incomplete instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE: {//空闲状态
                    // Example: a drag starts on page 2 and settles on page 3 with 4 items, giving
                    // onPageRelease(true, 2) then onPageSelected(3, true). Settling back on page 2
                    // reports nothing.
                    positionIdle = getPosition(mPagerSnapHelper.findSnapView(this));
                    if (mOnViewPagerListener != null && positionIdle != draggingPosition ) {
                        mOnViewPagerListener.onPageRelease(true, draggingPosition);
                        mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
                    }
                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING: {//拖拽
                    // The page still snapped at drag start becomes the reference for the next idle
                    // state.
                    int position = getPosition(mPagerSnapHelper.findSnapView(this));
                    draggingPosition=position;
                    if (mOnViewPagerListener != null ) {
                        mOnViewPagerListener.onPageSway(position);
                    }
                    break;
                }
                case RecyclerView.SCROLL_STATE_SETTLING: { //惯性滑动
                    // Only recorded; no listener call is made while settling.
                    settlingPosition = getPosition(mPagerSnapHelper.findSnapView(this));
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 标记为手势操作并记录事件类型
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the RecyclerView's own scrolling; this only observes
        // it.
        isGesture = true;
        EventType = event.getAction();
        return false;
    }

    /**
     * Must be called for onTouch to receive events; until then isGesture changes only through
     * setIsGesture.
     */
    public void onTouchListener(RecyclerView recyclerView){
        recyclerView.setOnTouchListener(this);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.mOnViewPagerListener = onViewPagerListener;
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            int position = getPosition(view);
            // Skips selection while a finger is down or moving, so pages attached mid-drag are not
            // reported.
            if(EventType != MotionEvent.ACTION_DOWN && EventType != MotionEvent.ACTION_MOVE){
                getChildCount();
                // Once isGesture is true, later attaches report nothing until setIsGesture(false)
                // clears it; the first report sets it itself.
                if (mOnViewPagerListener != null && !isGesture ) {
                    isGesture = true;
                    mOnViewPagerListener.onPageSelected(position, false);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            view.getHeight();
        }
    };
}
