/*
 * Extends the shared article row binding for a VideoViewHolder with a player view and a
 * FrameLayout container. The base constructor binds the common fields first, then this class binds
 * its two views. unbind nulls them and then calls the base unbind.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.module_pgc.R;

public class ArticleListAdapter$VideoViewHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  /**
   * This class's own holder reference, set to null by unbind separately from the base one.
   */
  private ArticleListAdapter.VideoViewHolder target;

  @UiThread
  public ArticleListAdapter$VideoViewHolder_ViewBinding(ArticleListAdapter.VideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Looked up by R.id.iv_play and cast to IjkVideoView; if that id holds another view class,
    // ButterKnife throws.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ijkVideoView'", IjkVideoView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.VideoViewHolder target = this.target;
    // A second unbind throws here before reaching the base method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijkVideoView = null;
    target.adContainer = null;

    // Required by @CallSuper on the base; it clears the nine shared fields.
    super.unbind();
  }
}
