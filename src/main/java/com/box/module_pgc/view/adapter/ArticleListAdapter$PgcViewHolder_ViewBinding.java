/*
 * Binds the nine views common to article list rows onto a PgcViewHolder: title, author, comment
 * count, time, avatar, comment icon, dislike icon, root group and a share icon. The image and
 * video row bindings extend this class, call this constructor first and call this unbind last.
 * unbind nulls the nine fields and the target, and throws if called twice.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapter$PgcViewHolder_ViewBinding implements Unbinder {
  /**
   * Private, so subclasses keep their own reference; this one is cleared only by this class's
   * unbind.
   */
  private ArticleListAdapter.PgcViewHolder target;

  /**
   * Main-thread only; every lookup is required and type-checked, so the row layout must contain
   * all nine ids.
   */
  @UiThread
  public ArticleListAdapter$PgcViewHolder_ViewBinding(ArticleListAdapter.PgcViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'ivCommentCount'", ImageView.class);
    target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
    // Cast to ViewGroup only, so any layout class works for lay_root.
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", ViewGroup.class);
    target.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reached on a second call only if a subclass forwards it; its own null check then throws
    // here.
    ArticleListAdapter.PgcViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvCommentCount = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.ivCommentCount = null;
    target.ivDislike = null;
    target.layRoot = null;
    target.ivWhatsapp = null;
  }
}
