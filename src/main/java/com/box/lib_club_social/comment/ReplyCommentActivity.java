package com.box.lib_club_social.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.comment.CommentAllReply;
import com.box.lib_apidata.entities.comment.CommentInfo;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentParam;
import com.box.lib_apidata.entities.comment.CommentReplyListResult;
import com.box.lib_apidata.entities.comment.CommentResult;
import com.box.lib_apidata.entities.comment.CommentUser;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.SafeClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A comment with all its replies, and a reply bar. commentItem is the comment; allReply, when given, is
 * the reply that the bar answers (else the comment itself). The article's tid, atype and sourceId come
 * as plain extras, as the comment list passes them.
 */
@Route(path = "/Snaplib_vidcast_social/ReplyCommentActivity")
public class ReplyCommentActivity extends BaseActivity {

    @Autowired
    CommentAllReply allReply;
    @Autowired
    CommentList commentItem;
    @Autowired
    Object ugcBean;

    private final ArrayList<CommentAllReply> replies = new ArrayList<>();
    private ReplyCommentAdapter adapter;
    private EditText replyEdit;
    private TextView sendView;
    private int nextPage = 1;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.vidcast_activity_reply_comment);
        if (commentItem == null) {
            finish();
            return;
        }
        TextView name = findViewById(R.id.tv_comment_name);
        TextView content = findViewById(R.id.tv_comment_content);
        name.setText(commentItem.user == null ? "" : commentItem.user.name);
        content.setText(commentItem.content);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReplyCommentAdapter(this, replies);
        recyclerView.setAdapter(adapter);
        replyEdit = findViewById(R.id.et_reply);
        sendView = findViewById(R.id.tv_reply_send);
        if (allReply != null && allReply.user != null) {
            replyEdit.setHint("@" + allReply.user.name);
        }
        sendView.setOnClickListener(new SafeClickListener(v -> postReply()));
        loadReplies();
    }

    /** The next page of replies, while there is one. */
    private void loadReplies() {
        if (nextPage < 0) {
            return;
        }
        ApiClient.getService(this).getReplyList(commentItem.cid, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentReplyListResult>() {
                    @Override
                    protected void onResponse(CommentReplyListResult result) {
                        if (result.replies != null) {
                            replies.addAll(result.replies);
                            adapter.notifyDataSetChanged();
                        }
                        nextPage = result.np;
                        loadReplies();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    private void postReply() {
        String text = replyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CommentUser user = new CommentUser();
        user.uid = SharedPrefUtil.getString(this, "uid", "");
        user.uname = SharedPrefUtil.getString(this, "nickname", "");
        user.name = user.uname;
        user.avatar = SharedPrefUtil.getString(this, "avatar", "");

        CommentInfo target = new CommentInfo();
        target.uid = allReply != null && allReply.user != null ? allReply.user.uid
                : commentItem.user == null ? "" : commentItem.user.uid;
        target.cid = allReply != null ? allReply.cid : commentItem.cid;
        target.root_cid = commentItem.cid;

        CommentParam param = new CommentParam();
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(this);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(this);
        param.tid = getIntent().getStringExtra("tid");
        param.content = text;
        param.user = user;
        param.target = target;
        param.lang = LangUtils.getSkinLangCode(this);
        param.did = Constants.DID;
        param.uid = user.uid;
        param.pid = CheckUtils.getPID(this);
        param.atype = getIntent().getIntExtra("atype", 0);
        param.sourceId = getIntent().getIntExtra("sourceId", 0);

        sendView.setEnabled(false);
        ApiClient.getService(this).postComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {
                    @Override
                    protected void onResponse(CommentResult result) {
                        sendView.setEnabled(true);
                        if (result != null && !TextUtils.isEmpty(result.cid)) {
                            replyEdit.setText("");
                            CommentAllReply reply = new CommentAllReply();
                            reply.cid = result.cid;
                            reply.content = text;
                            reply.user = user;
                            reply.digg_count = "0";
                            reply.add_time = "";
                            replies.add(reply);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        sendView.setEnabled(true);
                    }
                });
    }
}
