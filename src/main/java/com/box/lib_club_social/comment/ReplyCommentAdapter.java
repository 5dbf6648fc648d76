/*
 * Binds CommentAllReply items to a single row layout. ReplyHolder looks up the name and content
 * views once, so bindData only sets text. A reply without a user gets an empty name.
 */
package com.box.lib_club_social.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.box.lib_apidata.entities.comment.CommentAllReply;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;

import java.util.List;

/**
 * The replies of a comment: author and text.
 */
public class ReplyCommentAdapter extends BaseRVAdapter<CommentAllReply, ReplyCommentAdapter.ReplyHolder> {

    public ReplyCommentAdapter(Context context, List<CommentAllReply> data) {
        super(context, data);
    }

    @Override
    protected int getItemType(int position) {
        // Every position returns the same layout id, so there is one view type.
        return R.layout.vidcast_item_reply;
    }

    @Override
    public void bindData(ReplyHolder holder, CommentAllReply item, int position) {
        // A null user shows an empty name rather than failing.
        holder.name.setText(item.user == null ? "" : item.user.name);
        holder.content.setText(item.content);
    }

    @Override
    public ReplyHolder createViewHolder(View view, int viewType) {
        return new ReplyHolder(view);
    }

    static class ReplyHolder extends BaseViewHolder {
        final TextView name;
        final TextView content;

        ReplyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_reply_name);
            content = itemView.findViewById(R.id.tv_reply_content);
        }
    }
}
