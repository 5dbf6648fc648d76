/*
 * Binds the push-history screen to its views. The constructor finds the notification list, the
 * empty-state text, the back button and the title by id and stores them in the activity's fields.
 * unbind clears them, after which the activity must not use those fields.
 */
package com.box.lib_push.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_push.R;

public class PushHistoryActivity_ViewBinding implements Unbinder {
  private PushHistoryActivity target;

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target, View source) {
    this.target = target;

    target.recyclerNotificationList = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerNotificationList'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a later call sees null and throws.
    this.target = null;

    target.recyclerNotificationList = null;
    target.tvNodata = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
