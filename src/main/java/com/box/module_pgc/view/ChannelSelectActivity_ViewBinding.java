/*
 * Binds four views of an inflated layout to a ChannelSelectActivity and releases them. The
 * constructor stores each required, type-checked view in an activity field; unbind sets the same
 * fields and its own target reference to null. Construct first, then unbind at most once.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.channelView.ChannelView;
import com.box.module_pgc.R;

public class ChannelSelectActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind has run.
   */
  private ChannelSelectActivity target;

  @UiThread
  public ChannelSelectActivity_ViewBinding(ChannelSelectActivity target, View source) {
    // Main-thread only; any missing id or wrong view class makes ButterKnife throw before the
    // constructor returns.
    this.target = target;

    target.mIvWeMedia = Utils.findRequiredViewAsType(source, R.id.iv_we_media, "field 'mIvWeMedia'", ImageView.class);
    target.mChannelView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mChannelView'", ChannelView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSelectActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWeMedia = null;
    target.mChannelView = null;
    target.ivClose = null;
    target.tvSave = null;
  }
}
