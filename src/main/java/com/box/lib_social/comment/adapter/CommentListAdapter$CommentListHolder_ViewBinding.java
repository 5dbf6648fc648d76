/*
 * Binds a comment row's holder to its eight views. The constructor looks each view up by id in the
 * row, checks its type and stores it in the holder field of the same name. unbind nulls the stored
 * target and then every field.
 */
package com.box.lib_social.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.box.lib_common.widget.ExpandableTextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_social.R;

public class CommentListAdapter$CommentListHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentListHolder target;

  @UiThread
  public CommentListAdapter$CommentListHolder_ViewBinding(CommentListAdapter.CommentListHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The content is the app's ExpandableTextView, so a layout with a plain TextView under
    // tv_content fails this type check at bind time.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.replies_view = Utils.findRequiredViewAsType(source, R.id.replies_view, "field 'replies_view'", RecyclerView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListAdapter.CommentListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call fail rather than touch the holder
    // again.
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_reply = null;
    target.tv_like_count = null;
    target.tv_time = null;
    target.replies_view = null;
    target.tv_delete = null;
  }
}
