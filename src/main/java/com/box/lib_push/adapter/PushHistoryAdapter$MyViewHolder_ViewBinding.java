/*
 * Binds a push-history row's holder to its views. The constructor looks up the title, date, image
 * and container by id and stores them in the holder's fields; it fails if a view is missing or of
 * another type. unbind sets those fields back to null.
 */
package com.box.lib_push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_push.R;

public class PushHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PushHistoryAdapter.MyViewHolder target;

  @UiThread
  public PushHistoryAdapter$MyViewHolder_ViewBinding(PushHistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivNewz = Utils.findRequiredViewAsType(source, R.id.ivNewz, "field 'ivNewz'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, since the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.ivNewz = null;
    target.rlContainer = null;
  }
}
