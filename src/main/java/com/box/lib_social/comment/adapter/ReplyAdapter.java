/*
 * Lists a comment's hot replies in a RecyclerView. The constructor keeps the comment, its list
 * position, the reply list and the ids the reply screen needs. Each bound row turns one reply into
 * its text, and a tap on a row calls openDetail, which starts the reply screen by its ARouter path
 * with those values as extras. The short constructor starts with an empty reply list and position
 * -1.
 */
package com.box.lib_social.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.comment.CommentHotReply;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_social.R;
import com.box.lib_social.comment.listener.ReplyChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot replies under a comment ("name: text", and a last row for the replies not shown); a tap
 * on any of them opens the comment's reply screen.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyHolder> {

    private final Activity activity;
    private final CommentList comment;
    /**
     * Position of the comment in the outer list; it is sent with every tap, and is -1 from the
     * short constructor.
     */
    private final int position;
    private final List<CommentHotReply> replies;
    private final String tid;
    private final int atype;
    private final int sourceId;

    public ReplyAdapter(Activity activity, ViewGroup rootView, CommentList comment, int position, List<CommentHotReply> replies,
                        String tid, String cid, int atype, int sourceId, ReplyChangeListener listener) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
        // The list is stored, not copied, so the caller's later changes show after a notify call.
        this.replies = replies;
        this.tid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
    }

    public ReplyAdapter(Activity activity, ViewGroup rootView, CommentList comment, String tid, String cid, int atype, int sourceId,
                        ReplyChangeListener listener) {
        this(activity, rootView, comment, -1, new ArrayList<>(), tid, cid, atype, sourceId, listener);
    }

    /** Opens the reply screen of the comment at the list position. */
    public void openDetail(int position) {
        // ARouter looks up the screen by this path and starts it from the given activity.
        ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity")
                .withSerializable("commentItem", comment)
                .withString("tid", tid)
                .withInt("atype", atype)
                .withInt("sourceId", sourceId)
                .withInt("position", position)
                .navigation(activity);
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyHolder(LayoutInflater.from(activity).inflate(R.layout.social_item_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int index) {
        CommentHotReply reply = replies.get(index);
        // A hasMore row uses neither user nor content; it shows only the localized replies label
        // followed by " >".
        if (reply.hasMore) {
            holder.text.setText(activity.getString(R.string.replies) + " >");
        } else {
            // A reply without a user shows as ": text".
            String name = reply.user == null ? "" : reply.user.name;
            holder.text.setText(name + ": " + reply.content);
        }
        // Every row, the more row included, opens the same screen with the adapter's comment
        // position, not the row index.
        holder.itemView.setOnClickListener(view -> openDetail(position));
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReplyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_reply_text);
        }
    }
}
