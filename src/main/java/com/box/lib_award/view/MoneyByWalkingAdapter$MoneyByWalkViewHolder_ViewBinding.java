/*
 * Binds one ranking row's position number, RoundImageView avatar, name and step count to a
 * MoneyByWalkingAdapter.MoneyByWalkViewHolder, then nulls those four fields on unbind; a second
 * unbind throws.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.lib_common.widget.RoundImageView;

public class MoneyByWalkingAdapter$MoneyByWalkViewHolder_ViewBinding implements Unbinder {
  private MoneyByWalkingAdapter.MoneyByWalkViewHolder target;

  @UiThread
  public MoneyByWalkingAdapter$MoneyByWalkViewHolder_ViewBinding(MoneyByWalkingAdapter.MoneyByWalkViewHolder target, View source) {
    this.target = target;

    // The ids tv_name and tv_steps also appear in MoneyByWalkingActivity's binding. Each lookup
    // searches only its own source view, so these resolve inside the row.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivImag = Utils.findRequiredViewAsType(source, R.id.iv_imag, "field 'ivImag'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyByWalkingAdapter.MoneyByWalkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ivImag = null;
    target.tvName = null;
    target.tvSteps = null;
  }
}
