/*
 * Fills the view fields of a RankinglistActivity from its layout and clears them again, as a
 * butterknife Unbinder. The constructor looks up each view by id in source and casts it to the
 * field's type. unbind nulls every field and the stored target, so it can run only once per
 * binding.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;

public class RankinglistActivity_ViewBinding implements Unbinder {
  private RankinglistActivity target;

  @UiThread
  public RankinglistActivity_ViewBinding(RankinglistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view has another type, so the layout must hold all eight ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recRank = Utils.findRequiredViewAsType(source, R.id.rec_rank, "field 'recRank'", RecyclerView.class);
    target.tvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_step_num, "field 'tvStepsNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.tvStepsRank = Utils.findRequiredViewAsType(source, R.id.tv_step_rank, "field 'tvStepsRank'", TextView.class);
    target.tvStepsShare = Utils.findRequiredViewAsType(source, R.id.tv_step_share, "field 'tvStepsShare'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankinglistActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recRank = null;
    target.tvStepsNum = null;
    target.tvName = null;
    target.ivMe = null;
    target.tvStepsRank = null;
    target.tvStepsShare = null;
    target.rlShare = null;
  }
}
