/*
 * Binds a list of comment records into RecyclerView rows, choosing either a full comment row or a
 * loading placeholder from each record's loading flag. A comment row shows the author, like state,
 * expandable content, relative time, reply count and up to three hot replies in a nested list. Its
 * clicks lead to reply input, reply detail, liking, reporting or deleting. Reply changes come back
 * through ReplyUpdateListener and the edit view's reply-posted callback, which edit the shared
 * list entry in place and rebind that row. Deletion runs from DeleteClickListener through
 * ConfirmDeleteListener into delComment, which posts a JSON request and removes the row on
 * success.
 */
package com.box.lib_social.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.comment.CommentHotReply;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentOperateParam;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.widget.ExpandableTextView;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.PressedAlertDialog;
import com.box.lib_social.R;
import com.box.lib_social.R2;
import com.box.lib_social.comment.EditCommentView;
import com.box.lib_social.comment.ReportCommentActivity;
import com.box.lib_social.comment.listener.ReplyChangeListener;
import com.box.lib_social.comment.utils.CustomLinkMovementMethod;
import com.box.lib_social.comment.utils.TimePostUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {


    /**
     * Package-private, like mUuid, because DeleteClickListener and ConfirmDeleteListener read both
     * directly from the adapter.
     */
    Activity mActivity;
    private List<CommentList> mCommentList;
    private EditCommentView mEditView;
    /**
     * Reassigned on every bind that has hot replies and on every openReplyDetail, so it holds only
     * the most recently created ReplyAdapter; each nested list keeps its own instance through
     * setAdapter.
     */
    private ReplyAdapter replyAdapter;
    private CommentDeleteListener mCommentDeleteListener;
    String mUuid;
    private int sourceId;
    private int atype;

    private ViewGroup rootView;
    /**
     * The caller's list reference is stored as is, so removals and count edits made here are
     * visible to the caller, and the caller's changes are seen here.
     */
    public CommentListAdapter(Activity activity, List<CommentList> commentList, String tid, ViewGroup rootView, int atype, int sourceId, EditCommentView editCommentView) {
        this.mActivity = activity;
        mCommentList = commentList;
        this.mUuid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
        this.rootView = rootView;
        mEditView = editCommentView;
        // Registered once per adapter: a reply posted from the shared edit view reports the row
        // position that was passed to showInput.
        mEditView.setOnReplyPostListener(new EditCommentView.OnReplyPostListener() {
            @Override
            public void onReplyPost(int position) {
                CommentList currentComment = mCommentList.get(position);
                // reply_count is a numeric string: "4" becomes "5". Integer.parseInt throws
                // NumberFormatException for an empty or non-numeric value.
                currentComment.reply_count = String.valueOf(Integer.parseInt(currentComment.reply_count) + 1);
                openReplyDetail(currentComment, position);
                // Rebinding the row refreshes the reply label with the new count.
                notifyItemChanged(position);
            }
        });
    }

    private void createReplyAdapter(CommentList commentList, int adapterPosition, List<CommentHotReply> subList) {
        // The row's adapter position goes to the ReplyAdapter so that later ReplyUpdateListener
        // callbacks can find this comment in mCommentList.
        replyAdapter = new ReplyAdapter(mActivity, rootView, commentList, adapterPosition, subList, mUuid, commentList.cid, atype, sourceId, new ReplyUpdateListener());
    }

    //delete a comment
    final void delComment(String tid, String cid, final int position) {
        // Request parameters are filled in from app constants, device helpers and the current
        // user, then serialized to JSON with Gson.
        CommentOperateParam param = new CommentOperateParam();
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(mActivity);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(mActivity);
        param.lang = LangUtils.getContentLangCode(mActivity);
        param.did = Constants.DID;
        param.tid = tid;
        param.cid = cid;
        param.uid = CheckUtils.checkUID(mActivity);
        param.pid = CheckUtils.getPID(mActivity);
        param.atype = atype;
        param.sourceId = sourceId;

        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // list removal and notify calls happen on the UI thread.
        ApiClient.getService(mActivity).delComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void voidResult) {
                        try {
                            // Removal is by the index captured when the delete was confirmed. Any
                            // exception from the removal or the listener is caught and ignored,
                            // and the callback then ends with no further effect.
                            mCommentList.remove(position);
                            notifyItemRemoved(position);
                            if (mCommentDeleteListener != null) {
                                mCommentDeleteListener.onDelete();
                            }
                        }
                        catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    //open reply detail
    private void openReplyDetail(CommentList commentList, int position) {
        // Uses the ReplyAdapter constructor without a sub-list and opens the detail view for the
        // given row position.
        replyAdapter = new ReplyAdapter(mActivity, rootView, commentList, mUuid, commentList.cid, atype, sourceId, new ReplyUpdateListener());
        replyAdapter.openDetail(position);
    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a normal comment row and type 2 is a loading placeholder. onCreateViewHolder
        // and onBindViewHolder branch on these same values.
        CommentList data = mCommentList.get(position);
        //1: comment item, 2: loading item
        if (!data.loading) { // item
            return 1;
        } else {
            return 2;
        }
    }

    public void setCommentDeleteListener(CommentDeleteListener commentDeleteListener) {
        mCommentDeleteListener = commentDeleteListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder holder, int position) {
        final CommentList comment = mCommentList.get(position);
        int viewType = holder.getItemViewType();
        // Loading rows get no data bound.
        if (viewType == 1) { //binding data if the view is a comment or reply
            CommentListAdapter.CommentListHolder noteHolder = (CommentListAdapter.CommentListHolder) holder;

            ImageRequestBuilder.with(mActivity).load(comment.user.avatar, noteHolder.iv_avatar, R.mipmap.avatarguset);
            // If both names are set, name wins because it is applied second. If neither is set,
            // the text left from a recycled view stays.
            if (!TextUtils.isEmpty(comment.user.uname)) {
                noteHolder.tv_name.setText(comment.user.uname);
            }
            if (!TextUtils.isEmpty(comment.user.name)) {
                noteHolder.tv_name.setText(comment.user.name);
            }
            if (!TextUtils.isEmpty(comment.digg_count)) {
                // The stored like state for this cid replaces comment.isLiked on every bind, and
                // the like click handler below reads that flag.
                if (!LikeHelper.isCommentLiked(mActivity.getApplicationContext(), comment.cid)){
                    comment.isLiked = false;
                    noteHolder.tv_like_count.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_99));
                    noteHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.mipmap.social_comment_like), null);
                }else {
                    comment.isLiked = true;
                    noteHolder.tv_like_count.setTextColor(ContextCompat.getColor(mActivity, R.color.theme));
                    noteHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.mipmap.social_comment_liked), null);
                }
                // A count of "0" is shown as blank text. Any other value is shown as it is.
                String digg_count = comment.digg_count.equals("0") ? "" : comment.digg_count;
                noteHolder.tv_like_count.setText(digg_count);
            }

            if (!TextUtils.isEmpty(comment.content)) {
                noteHolder.tv_content.setMaxLines(8);
                // The text may take up to eight lines. The width used for layout is the screen
                // width minus 64dp.
                noteHolder.tv_content.setExpandableText(comment.content, ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 64.0F));
                CustomLinkMovementMethod method = new CustomLinkMovementMethod();
                method.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
                    @Override
                    public void onTextClicked() {
                        // A reply_count of exactly "0" opens the input for a first reply. Any
                        // other value, including an empty one, opens the reply detail.
                        if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                            // The cid is passed twice, along with the current adapter position.
                            // That position later reaches onReplyPost.
                            mEditView.showInput(comment.cid, comment.cid, holder.getAdapterPosition());
                        } else {
                            openReplyDetail(comment, holder.getAdapterPosition());
                        }
                    }
                });
                noteHolder.tv_content.setMovementMethod(method);
            }

            if (!TextUtils.isEmpty(comment.add_time)) {
                // add_time is read as epoch seconds. For example, a comment posted 7200 seconds
                // ago gives 120 minutes and 2 hours, and both values go to TimePostUtils.
                long diffInMinutes = (System.currentTimeMillis() / 1000 - Long.valueOf(comment.add_time)) / 60;
                long diffInHours = diffInMinutes / 60;
                String time = TimePostUtils.getPostTime(diffInMinutes, diffInHours, comment.add_time);
                noteHolder.tv_time.setText(time);
            } else {
                // A missing timestamp is shown as "just now".
                noteHolder.tv_time.setText(mActivity.getResources().getString(R.string.time_justnow));
            }

            if (!TextUtils.isEmpty(comment.reply_count)) {
                // A count of zero or less shows just the reply label. A count of 1 shows "1" with
                // the singular label and " >". For example, "3" shows "3" with the plural label
                // and " >".
                int replyCount = Integer.parseInt(comment.reply_count);
                if (replyCount <= 0) {
                    noteHolder.tv_reply.setText(mActivity.getResources().getString(R.string.reply));
                } else if (replyCount == 1) {
                    noteHolder.tv_reply.setText(comment.reply_count + mActivity.getResources().getString(R.string.reply) + " >");
                } else {
                    noteHolder.tv_reply.setText(comment.reply_count + mActivity.getResources().getString(R.string.replies) + " >");
                }
            }
            List<CommentHotReply> hot_reply = comment.hot_reply;
            if (hot_reply == null || hot_reply.size() == 0) {
                // The nested reply list is hidden when there are no hot replies.
                noteHolder.replies_view.setVisibility(View.GONE);
            } else {
                noteHolder.replies_view.setVisibility(View.VISIBLE);
                noteHolder.replies_view.setLayoutManager(new RelatedLinearLayoutManager(mActivity));
                List<CommentHotReply> mReplyList= new ArrayList<>();
                // When there are more than three hot replies, only the first three are shown,
                // followed by an empty CommentHotReply marked hasMore. For example, 5 hot replies
                // give 4 entries.
                if (comment.hot_reply.size() > 3) {
                    mReplyList.add(comment.hot_reply.get(0));
                    mReplyList.add(comment.hot_reply.get(1));
                    mReplyList.add(comment.hot_reply.get(2));
                    CommentHotReply hotReply = new CommentHotReply();
                    hotReply.hasMore = true;
                    mReplyList.add(hotReply);
                    createReplyAdapter(comment, holder.getAdapterPosition(), mReplyList);
                } else {
                    // Three or fewer hot replies are passed as the comment's own list, not a copy.
                    createReplyAdapter(comment, holder.getAdapterPosition(), comment.hot_reply);
                }
                noteHolder.replies_view.setAdapter(replyAdapter);
            }

            // The current user id is read once per bind and captured by the like handler.
            final String currentUid = CheckUtils.checkUID(mActivity);
            noteHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long-pressing the content builds a report dialog. Returning true consumes
                    // the long press.
                    final PressedAlertDialog dialog = new PressedAlertDialog(mActivity);
                    dialog.setTitle(mActivity.getResources().getString(R.string.operation));
                    dialog.setMessage(R.string.report);
                    dialog.setMessageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, ReportCommentActivity.class);
                            intent.putExtra("tid", mUuid);
                            intent.putExtra("cid", comment.cid);
                            intent.putExtra("content", comment.content);
                            intent.putExtra("uid", SharedPrefUtil.getString(mActivity,"uid",""));
                            intent.putExtra("nickname",SharedPrefUtil.getString(mActivity,"nickname",""));
                            // The "uname" extra carries the same stored nickname as "nickname".
                            intent.putExtra("uname",SharedPrefUtil.getString(mActivity,"nickname",""));
                            intent.putExtra("target_uid",comment.user.uid);
                            intent.putExtra("target_uname",comment.user.name);
                            intent.putExtra("atype", atype);
                            intent.putExtra("sourceId", sourceId);

                            mActivity.startActivity(intent);
                            // The dialog is dismissed after the report screen is started.
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            });
            noteHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same branching as the content tap: "0" opens the input, and anything else
                    // opens the reply detail.
                    if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                        mEditView.showInput(comment.cid, comment.cid, holder.getAdapterPosition());
                    } else {
                        openReplyDetail(comment, holder.getAdapterPosition());
                    }
                }
            });

            noteHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment can be liked only once per stored state. An empty count counts as
                    // 0, so "" becomes "1" and "7" becomes "8". The view is updated locally before
                    // LikeHelper sends the like. A second tap shows a toast.
                    if (!comment.isLiked) {
                        int diggCount = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                        comment.digg_count = String.valueOf((diggCount + 1));
                        comment.isLiked = true;
                        noteHolder.tv_like_count.setText(comment.digg_count);
                        noteHolder.tv_like_count.setTextColor(ContextCompat.getColor(mActivity, R.color.theme));
                        noteHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.mipmap.social_comment_liked), null);
                        LikeHelper.likeComment2(mActivity, mUuid, comment.cid, atype, sourceId, currentUid);
                    } else {
                        ToastUtils.showShortToastCentered(mActivity, mActivity.getResources().getString(R.string.already_liked));
                    }
                }
            });

            // On the user's own comment, the delete button is shown and the long-press report is
            // turned off. On anyone else's, the delete button is hidden and long-press is turned
            // back on, since recycled rows keep earlier settings.
            if (!TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(comment.user.uid) && currentUid.equals(comment.user.uid)) {
                noteHolder.tv_delete.setVisibility(View.VISIBLE);
                noteHolder.tv_content.setLongClickable(false);
            } else {
                noteHolder.tv_delete.setVisibility(View.GONE);
                noteHolder.tv_content.setLongClickable(true);
            }

            // The holder is passed rather than the position, so the position is read when the
            // delete is confirmed.
            noteHolder.tv_delete.setOnClickListener(new DeleteClickListener(this, comment, holder));

        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the comment layout. Any other type inflates the loading layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.social_item_comment, viewGroup, false);
            return new CommentListAdapter.CommentListHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_loading, viewGroup, false);
            return new CommentListAdapter.LoadingViewHolder(view);
        }

    }

    /**
     * Receives callbacks from ReplyAdapter with the parent row's position, writes the new value
     * into that list entry and rebinds the row.
     */
    private class ReplyUpdateListener implements ReplyChangeListener {

        @Override
        public void updateReplyCount(int currentPosition, int replyCount) {
            CommentList item = mCommentList.get(currentPosition);
            item.reply_count = String.valueOf(replyCount);
            notifyItemChanged(currentPosition);
        }

        @Override
        public void updateReplyLike(int currentPosition, int count, boolean islike) {
            CommentList comment = mCommentList.get(currentPosition);
            // The like count received replaces digg_count. The liked flag is then recomputed from
            // LikeHelper when the row is rebound.
            comment.digg_count = String.valueOf(count);
            notifyItemChanged(currentPosition);
        }


    }


    /**
     * Shared base type, so the adapter can return both comment and loading holders.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class LoadingViewHolder extends CommentViewHolder {
        LoadingViewHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Holds the comment row's views. ButterKnife fills them in the constructor, which must happen
     * before any bind.
     */
    public class CommentListHolder extends CommentViewHolder {
        @BindView(R2.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R2.id.tv_name)
        TextView tv_name;
        @BindView(R2.id.tv_content)
        ExpandableTextView tv_content;
        @BindView(R2.id.tv_reply)
        TextView tv_reply;
        @BindView(R2.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R2.id.tv_time)
        TextView tv_time;
        @BindView(R2.id.replies_view)
        RecyclerView replies_view;
        @BindView(R2.id.tv_delete)
        TextView tv_delete;

        CommentListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called after a successful server delete, once the row has been removed from the list.
     */
    public interface CommentDeleteListener {
        void onDelete();
    }
}
