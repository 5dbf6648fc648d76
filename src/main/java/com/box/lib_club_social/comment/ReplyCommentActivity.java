/*
 * Shows one comment's author and text, the list of its replies, and an EditReplyView for liking
 * the comment and posting replies to it. The replies list is shared by the adapter, loadReplies
 * and onReplyPost. The opener's replies fill it first, the server's pages then replace and extend
 * it, and each posted reply is appended to it. Every change is followed by
 * adapter.notifyDataSetChanged.
 */
package com.box.lib_club_social.comment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.comment.CommentAllReply;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentReplyListResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_social.comment.EditReplyView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A comment with all its replies, and the reply bar (EditReplyView) that likes the comment and posts a
 * reply to it. commentItem is the comment; allReply, when given, the replies that the opener already
 * holds, shown until the server's list comes. The article's tid, atype and sourceId come as plain
 * extras, as the comment list passes them.
 */
@Route(path = "/Snaplib_vidcast_social/ReplyCommentActivity")
public class ReplyCommentActivity extends BaseActivity implements EditReplyView.ReplyDetailPostListener {

    /**
     * Optional. Its items are copied into replies, and the field is not read after that.
     */
    @Autowired
    ArrayList<CommentAllReply> allReply;
    @Autowired
    CommentList commentItem;
    @Autowired
    Object ugcBean;

    /**
     * The one list the adapter displays. It is changed in place, and each change is followed by
     * notifyDataSetChanged rather than a new list being handed over.
     */
    private final ArrayList<CommentAllReply> replies = new ArrayList<>();
    private ReplyCommentAdapter adapter;
    private EditReplyView replyView;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the intent extras. It must run before commentItem is
        // checked and read below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.vidcast_activity_reply_comment);
        // Without a comment there is nothing to show or reply to, and every later step reads
        // commentItem, so the screen closes before touching any views.
        if (commentItem == null) {
            finish();
            return;
        }
        TextView name = findViewById(R.id.tv_comment_name);
        TextView content = findViewById(R.id.tv_comment_content);
        // A comment without a user shows an empty name, as the reply rows do.
        name.setText(commentItem.user == null ? "" : commentItem.user.name);
        content.setText(commentItem.content);
        if (allReply != null) {
            replies.addAll(allReply);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReplyCommentAdapter(this, replies);
        recyclerView.setAdapter(adapter);

        // Missing extras give a null tid and 0 for atype and sourceId. These values go both to the
        // reply view and to the like call.
        String tid = getIntent().getStringExtra("tid");
        int atype = getIntent().getIntExtra("atype", 0);
        int sourceId = getIntent().getIntExtra("sourceId", 0);
        replyView = findViewById(R.id.edit_reply_view);
        replyView.setReplyTarget(commentItem.cid, -1);
        replyView.setupView((ViewGroup) findViewById(android.R.id.content), tid, atype, sourceId, commentItem.cid, "", "");
        replyView.setReplyDetailPostListener(this);
        // The comment is liked only if LikeHelper does not already record it as liked.
        // setLiked(true) is called right after likeComment2 returns.
        replyView.setOriginReplyLikeListener(() -> {
            if (!LikeHelper.isCommentLiked(this, commentItem.cid)) {
                LikeHelper.likeComment2(this, tid, commentItem.cid, atype, sourceId, CheckUtils.checkUID(this));
                replyView.setLiked(true);
            }
        });
        // Starting at page 1 makes the first server answer clear the opener's replies.
        loadReplies(1);
    }

    /** The replies from page on, page by page; the first page replaces what the opener gave. */
    private void loadReplies(int page) {
        ApiClient.getService(this).getReplyList(commentItem.cid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentReplyListResult>() {
                    @Override
                    protected void onResponse(CommentReplyListResult result) {
                        // Only page 1 clears the list, so later pages append in order. For
                        // example, page 1 answers with np 2, page 2 is requested and appended, and
                        // it answers with np 0, which stops the chain.
                        if (page == 1) {
                            replies.clear();
                        }
                        if (result.replies != null) {
                            replies.addAll(result.replies);
                        }
                        adapter.notifyDataSetChanged();
                        // The chain is sequential: each page is requested only after the previous
                        // one has arrived and been shown.
                        if (result.np > 0) {
                            loadReplies(result.np);
                        }
                    }

                    // A failed page ends the chain, and the list keeps whatever has arrived so
                    // far.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    public void onReplyPost(CommentAllReply result) {
        // Appended at the end, after the server's pages, and shown at once.
        replies.add(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOriginReplyPost(CommentAllReply result) {
        // A reply posted through the origin path is handled like any other reply, by appending it.
        onReplyPost(result);
    }
}
