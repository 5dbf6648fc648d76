/*
 * Comment section widget that shows a paged list of comments for one target, fetched through
 * ApiClient, and switches between empty, list and "no more" states by toggling visibility.
 * setupComments must run first: it stores the request parameters, resets paging, builds the
 * adapter over the shared comments list and wires EditCommentView. Through that wiring, a posted
 * comment is inserted at the top and the comment button scrolls to or away from the list.
 * getCommentList fetches the next page, with loading and nextPage guarding against overlapping or
 * exhausted requests. commentCount is pushed to EditCommentView and the optional
 * CommentChangeListener whenever it changes. With a NestedScrollView, scrolling goes through that
 * outer view using offsets summed over the parent chain; otherwise the RecyclerView scrolls
 * itself.
 */
package com.box.lib_social.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentListResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_social.R;
import com.box.lib_social.comment.adapter.CommentListAdapter;
import com.box.lib_social.comment.listener.CommentChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentView extends LinearLayout {
    private RecyclerView commentsRecycler;//评论列表
    private LinearLayout emptyLayout;//无评论显示布局
    private LinearLayout titleLayout;//评论标题布局
    private LinearLayout commentsLayout;//评论区域
    private LinearLayout noMoreLayout;//没有更多了
    private View titleDivider;
    /**
     * True while a request is in flight; getCommentList skips while it is set, and both the
     * response and failure paths clear it.
     */
    private boolean loading = false;
    private int nextPage = 1;//评论页码，默认从1开始，-1表示没有更多

    /**
     * The same list instance is handed to the adapter, so every change here is followed by a
     * matching notify call.
     */
    private List<CommentList> comments;
    private CommentListAdapter commentAdapter;
    private EditCommentView editCommentView;//发送评论布局
    /**
     * Can be larger than comments.size() because setCommentCount sets it from outside; a page load
     * only ever raises it.
     */
    private int commentCount;
    private Activity activity;
    private String targetId;
    private int contentType;
    private int sortType;//排序方式
    //评论数量变化回调
    private CommentChangeListener commentChangeListener;


    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, since this cast throws otherwise; the activity is later
        // used for the API service and the adapter.
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.social_layout_comment, this, true);
        ImageView emptyImage = findViewById(R.id.iv_empty);
        commentsLayout = findViewById(R.id.ll_comments);

        LinearLayout.LayoutParams emptyImgLp = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
        // Forces the empty-state image to an 84 dp square regardless of the layout file.
        emptyImgLp.width = emptyImgLp.height = ScreenUtils.dp2px(context, 84.0F);
        emptyImage.setLayoutParams(emptyImgLp);

        titleLayout = findViewById(R.id.ll_comments_title);
        titleDivider = findViewById(R.id.view_title_divide);
        commentsRecycler = findViewById(R.id.comments_view);

        emptyLayout = findViewById(R.id.ll_comments_empty);
        noMoreLayout = findViewById(R.id.ll_comments_no_more);
    }

    public void setupComments(EditCommentView editCommentView, ViewGroup scrollViewParent
            , NestedScrollView nestedScrollView, String targetId, int contentType, int sortType, String atype, String sourceId, String tid) {

        this.targetId = targetId;
        this.contentType = contentType;
        this.sortType = sortType;
        // Resets paging so a new target starts loading from page 1.
        nextPage = 1;
        this.comments = new ArrayList<>();
        this.comments.clear();
        // Inside an outer NestedScrollView the recycler's own nested scrolling is turned off so
        // the outer view does the scrolling; standalone, the recycler scrolls itself.
        if (nestedScrollView == null) {
            commentsRecycler.setNestedScrollingEnabled(true);
        } else {
            commentsRecycler.setNestedScrollingEnabled(false);
        }
        commentsRecycler.setFocusable(false);

        noMoreLayout.setVisibility(GONE);
        this.editCommentView = editCommentView;
        editCommentView.setupView(scrollViewParent, targetId, contentType, sortType, atype, sourceId, tid);
        this.editCommentView.setOnCommentPostListener((newComment) -> {
            addNewComment(nestedScrollView, newComment);
        });

        // Both listeners capture nestedScrollView, which may be null; each scroll helper below
        // checks for that.
        this.editCommentView.setOnCommentBtnClickListener(() -> onCommentButtonClick(nestedScrollView));
        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(this.activity);
        commentsRecycler.setLayoutManager(layoutManager);
        // The adapter gets the same comments list and editCommentView, so it shares this view's
        // data.
        commentAdapter = new CommentListAdapter(this.activity, comments, targetId, scrollViewParent, contentType, sortType, this.editCommentView);
        commentsRecycler.setAdapter(commentAdapter);

        commentAdapter.setCommentDeleteListener(() -> {
            onCommentDeleted();
        });
    }

    //添加新评论
    private void addNewComment(NestedScrollView nestedScrollView, CommentList newComment) {
        // At least one comment now exists, so the list state replaces the empty state.
        emptyLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        titleDivider.setVisibility(View.VISIBLE);
        commentsRecycler.setVisibility(View.VISIBLE);

        commentCount++;
        // Index 0 puts the newest comment on top, and notifyItemInserted(0) must match that
        // position.
        comments.add(0, newComment);
        commentAdapter.notifyItemInserted(0);
        if (editCommentView != null) {
            editCommentView.setCommentCount(commentCount);
        }
        if (commentChangeListener != null) {
            commentChangeListener.updateCount(commentCount);
        }
        // The scroll runs from the view's message queue 100 ms later instead of now, after the
        // inserted row has had a chance to lay out.
        postDelayed(() -> {
            scrollToNewComment(nestedScrollView);
        }, 100);
    }

    private void scrollToNewComment(NestedScrollView nestedScrollView) {
        if (nestedScrollView != null) {
            smoothScrollToView(nestedScrollView, this.commentsLayout);
        } else {
            commentsRecycler.scrollToPosition(0);
        }
    }

    //点击评论
    private void onCommentButtonClick(NestedScrollView nestedScrollView) {
        // Acts as a toggle: if the comments area is on screen, scroll back to the top; if not,
        // scroll down to it. Without an outer scroll view, the off-screen case does nothing.
        if (isViewVisible(this.activity, commentsLayout)) {
            if (nestedScrollView != null) {
                // fling(0) halts any fling in progress so smoothScrollTo is not fighting it.
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);
            } else {
                commentsRecycler.scrollToPosition(0);
            }
        } else {
            if (nestedScrollView != null) {
                smoothScrollToView(nestedScrollView, commentsLayout);
            }
        }
    }

    //评论删除后回调
    private void onCommentDeleted() {
        // For example, a count of 1 drops to 0 and all list views are hidden in favour of the
        // empty layout.
        commentCount--;
        if (commentCount <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
            noMoreLayout.setVisibility(View.GONE);
            commentsRecycler.setVisibility(View.GONE);
        }
        if (editCommentView != null) {
            editCommentView.setCommentCount(commentCount);
        }
        if (commentChangeListener != null) {
            commentChangeListener.updateCount(commentCount);
        }
    }

    /**
     * 加载评论
     */
    public void getCommentList() {
        if (!loading) {
            // nextPage is -1 once the server reports no further pages, so later calls make no
            // request.
            if (nextPage != -1) {
                loading = true;
                loadComments(nextPage);
            }
        }

    }

    /**
     * view在屏幕范围内是否可见，true表示可见，false表示不可见
     *
     * @param context Context
     * @param view    View
     * @return 是否可见
     */
    public Boolean isViewVisible(Context context, View view) {
        // getLocalVisibleRect overwrites scrollBounds with the view's visible area, so only its
        // boolean result, whether any part is visible, matters.
        Rect scrollBounds = new Rect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        //得到view相对整个屏幕的坐标
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //得到这个view当前的可见区域
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * 加载评论数据
     *
     * @param page 页码
     */
    private void loadComments(int page) {
        ApiClient.getService(this.activity).getCommentList(targetId, page, contentType, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentListResult>() {
                    @Override
                    protected void onResponse(CommentListResult result) {
                        // A page is accepted only if it holds comments and np is not -1; anything
                        // else is treated as the end of the list.
                        if (result != null && result.comments != null && result.comments.size() != 0 && result.np != -1) {
                            emptyLayout.setVisibility(GONE);
                            titleLayout.setVisibility(VISIBLE);
                            titleDivider.setVisibility(VISIBLE);
                            commentsRecycler.setVisibility(VISIBLE);

                            // The old size is the first new position: with 20 comments shown and
                            // 10 received, the adapter is told of 10 items inserted from index 20.
                            int startIndex = comments.size();
                            List<CommentList> rcdatas = result.comments;
                            comments.addAll(rcdatas);
                            commentAdapter.notifyItemRangeInserted(startIndex, rcdatas.size());

                            if (comments.size() > commentCount) {
                                commentCount = comments.size();
                            }
                            nextPage = result.np;
                        } else {
                            // End of the list: with nothing shown, the empty state is displayed;
                            // otherwise the "no more" footer appears under the existing comments.
                            nextPage = -1;

                            if (comments == null || comments.size() <= 0) {
                                emptyLayout.setVisibility(VISIBLE);
                                titleLayout.setVisibility(GONE);
                                titleDivider.setVisibility(GONE);
                                commentsRecycler.setVisibility(GONE);
                                noMoreLayout.setVisibility(GONE);
                            } else {
                                noMoreLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The count is pushed to EditCommentView after every response, whether a
                        // page was added or not.
                        loading = false;
                        if (editCommentView != null) {
                            editCommentView.setCommentCount(commentCount);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // nextPage is left as it was, so the next getCommentList retries the same
                        // page.
                        loading = false;
                    }
                });
    }

    /**
     * Scrolls to the specified view
     *
     * @param nestedScrollView ScrollView
     * @param view             View
     */
    private void smoothScrollToView(NestedScrollView nestedScrollView, View view) {
        Point point = new Point();
        // The walk starts at view's own parent, so the first step adds view's top inside that
        // parent.
        accumulateOffset(nestedScrollView, view.getParent(), view, point);
        // Only the vertical offset is used, and the horizontal scroll is always reset to 0.
        nestedScrollView.smoothScrollTo(0, point.y);
    }

    /**
     * Accumulates the offset of a view up to a given ancestor
     *
     * @param source       ViewGroup  累加到此祖先View为止
     * @param parent       ViewParent  child的父View
     * @param child        View    当前累加偏移的View
     * @param accumulation Point
     */
    private void accumulateOffset(ViewGroup source, ViewParent parent, View child, Point accumulation) {
        // Sums each view's top within its parent until the parent is source. For example,
        // commentsLayout top 40 in this view, this view top 500 in a container, and the container
        // top 0 in source give y = 540. source must be an ancestor, or the walk reaches a parent
        // that is not a ViewGroup and the cast throws.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulation.x += child.getLeft();
        accumulation.y += child.getTop();
        if (parentGroup.equals(source))
            return;
        accumulateOffset(source, parentGroup.getParent(), parentGroup, accumulation);
    }

    public void setCommentChangeListener(CommentChangeListener mCommentChangeListener) {
        this.commentChangeListener = mCommentChangeListener;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        // setupComments must have run first, because editCommentView is dereferenced without a
        // null check here.
        this.editCommentView.setCommentCount(commentCount);
    }

}
