/*
 * Binds the header row of the walking ranking: three entries whose fields end in O, T and S, each
 * a LinearLayout with a RoundImageView avatar, a name text and a steps text. The constructor finds
 * all twelve views by id under the row's root. Unbind nulls them so the holder no longer points at
 * them, and a second unbind throws IllegalStateException.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.lib_common.widget.RoundImageView;

public class MoneyByWalkingAdapter$MoneyByWalkTopViewHolder_ViewBinding implements Unbinder {
  private MoneyByWalkingAdapter.MoneyByWalkTopViewHolder target;

  @UiThread
  public MoneyByWalkingAdapter$MoneyByWalkTopViewHolder_ViewBinding(MoneyByWalkingAdapter.MoneyByWalkTopViewHolder target, View source) {
    this.target = target;

    // Each entry follows the same id pattern (ll_x, iv_xImg, tv_xName, tv_xSteps). Adding an entry
    // means a new holder field, a lookup here and a null in unbind.
    target.llO = Utils.findRequiredViewAsType(source, R.id.ll_o, "field 'llO'", LinearLayout.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'llT'", LinearLayout.class);
    target.llS = Utils.findRequiredViewAsType(source, R.id.ll_s, "field 'llS'", LinearLayout.class);
    // The avatars must be RoundImageView in the layout; a plain ImageView at these ids fails the
    // class check at bind time.
    target.ivOImg = Utils.findRequiredViewAsType(source, R.id.iv_oImg, "field 'ivOImg'", RoundImageView.class);
    target.tvOName = Utils.findRequiredViewAsType(source, R.id.tv_oName, "field 'tvOName'", TextView.class);
    target.tvOSteps = Utils.findRequiredViewAsType(source, R.id.tv_oSteps, "field 'tvOSteps'", TextView.class);
    target.ivTImg = Utils.findRequiredViewAsType(source, R.id.iv_tImg, "field 'ivTImg'", RoundImageView.class);
    target.tvTName = Utils.findRequiredViewAsType(source, R.id.tv_tName, "field 'tvTName'", TextView.class);
    target.tvTSteps = Utils.findRequiredViewAsType(source, R.id.tv_tSteps, "field 'tvTSteps'", TextView.class);
    target.ivSImg = Utils.findRequiredViewAsType(source, R.id.iv_sImg, "field 'ivSImg'", RoundImageView.class);
    target.tvSName = Utils.findRequiredViewAsType(source, R.id.tv_sName, "field 'tvSName'", TextView.class);
    target.tvSSteps = Utils.findRequiredViewAsType(source, R.id.tv_sSteps, "field 'tvSSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyByWalkingAdapter.MoneyByWalkTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve fields in the same order as they were bound, so nothing bound is left
    // behind.
    target.llO = null;
    target.llT = null;
    target.llS = null;
    target.ivOImg = null;
    target.tvOName = null;
    target.tvOSteps = null;
    target.ivTImg = null;
    target.tvTName = null;
    target.tvTSteps = null;
    target.ivSImg = null;
    target.tvSName = null;
    target.tvSSteps = null;
  }
}
