/*
 * Reply bar for a comment detail screen. It reuses the popup editor, sending and posting flow of
 * EditCommentView, but replaces the bar layout and the callbacks. setReplyTarget must set a
 * non-empty targetCid before setupView, which otherwise returns without wiring anything. Tapping
 * the field replies to the target comment itself, and the like button is handed to a listener. A
 * successful post becomes a CommentAllReply routed by replyIndex.
 */
package com.box.lib_social.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.comment.CommentAllReply;
import com.box.lib_apidata.entities.comment.CommentResult;
import com.box.lib_apidata.entities.comment.CommentUser;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_social.R;

public class EditReplyView extends EditCommentView {

    /**
     * Assigned by setContentView, which runs inside the base constructor. It has no initializer,
     * so this class's field initialization does not overwrite that assignment.
     */
    private Context context;
    // content menu
    private EditText replyEdit;
    private ImageView likeButton;

    // view listener
    private OriginReplyLikeListener originLikeListener;
    private ReplyDetailPostListener replyDetailListener;

    public EditReplyView(@NonNull Context context) {
        super(context);
    }

    public EditReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Private, so it does not replace the base method of the same name; only the like button wired
     * in setupView calls it.
     */
    private void onCommentButtonClick(View view) {
        if (originLikeListener != null) {
            originLikeListener.updateLike();
        }
    }

    /**
     * Opens the editor with the target comment as both target and root and replyIndex -1, which
     * handlePostResult treats as a reply to that comment.
     */
    private void onEditorViewClick(View view) {
        showInput(targetCid, targetCid, -1);
    }

    /**
     * Builds a reply from the server cid and the sent text, with zero likes and an empty time.
     * With replyIndex -1 it is reported as a reply to the origin comment, and any other index
     * reports it as a reply inside the list. Without a listener nothing happens.
     */
    @Override
    protected void handlePostResult(CommentResult result, CommentUser user) {
        CommentAllReply reply = new CommentAllReply();
        reply.cid = result.cid;
        reply.content = commentContent;
        reply.user = user;
        reply.digg_count = "0";
        reply.add_time = "";
        if (replyIndex == -1 && replyDetailListener != null) {
            replyDetailListener.onOriginReplyPost(reply);
        } else if (replyDetailListener != null) {
            replyDetailListener.onReplyPost(reply);
        }
    }

    @Override
    public void setupView(ViewGroup vp, String tid, int atype, int sourceId, String cid, String extra, String actFrom) {
        // Without a target from setReplyTarget the view stays unwired and no popup is built, so
        // showInput must not be called.
        if (TextUtils.isEmpty(targetCid)) {
            return;
        }
        replyEdit.setHint(context.getResources().getString(R.string.reply_hint));
        parentGroup = vp;
        this.tid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
        this.actFrom = actFrom;
        initInputView();
        // Only the liked state is set here; otherwise the layout's default icon stays.
        if (LikeHelper.isCommentLiked(context.getApplicationContext(), targetCid)) {
            likeButton.setImageResource(R.mipmap.social_cmt_detail_liked);
        }
        likeButton.setOnClickListener(this::onCommentButtonClick);
        replyEdit.setOnClickListener(new SafeClickListener(this::onEditorViewClick));
    }

    @Override
    protected void setContentView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.social_layout_reply_post, this, true);
        replyEdit = findViewById(R.id.et_comment);
        likeButton = findViewById(R.id.iv_comment_like);
    }

    public void setOriginReplyLikeListener(OriginReplyLikeListener listener) {
        this.originLikeListener = listener;
    }

    public void setReplyDetailPostListener(ReplyDetailPostListener listener) {
        this.replyDetailListener = listener;
    }

    public void setLiked(boolean isLiked) {
        if (isLiked) {
            likeButton.setImageResource(R.mipmap.social_cmt_detail_liked);
        } else {
            likeButton.setImageResource(R.drawable.social_selector_cmt_like);
        }
    }

    /**
     * Must run before setupView. The replyIndex set here is overwritten when the editor tap calls
     * showInput with -1.
     */
    public void setReplyTarget(String commentUserCid, int position) {
        targetCid = commentUserCid;
        replyIndex = position;
    }

    public interface OriginReplyLikeListener {
        void updateLike();
    }

    public interface ReplyDetailPostListener {
        void onReplyPost(CommentAllReply result);
        void onOriginReplyPost(CommentAllReply result);
    }
}
