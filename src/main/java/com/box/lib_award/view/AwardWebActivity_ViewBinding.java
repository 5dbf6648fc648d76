/*
 * Binds the web page screen's DWebView, its error cover and its load progress bar to an
 * AwardWebActivity, and releases them on unbind. The lookups happen once in the constructor
 * against the activity's view; unbind nulls the three fields and throws IllegalStateException on a
 * second call.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;

import wendu.dsbridge.DWebView;

public class AwardWebActivity_ViewBinding implements Unbinder {
  private AwardWebActivity target;

  @UiThread
  public AwardWebActivity_ViewBinding(AwardWebActivity target, View source) {
    this.target = target;

    // The field names match InviteFragment's binding, but the ids differ here (awardWebView,
    // cover_h5_error), so the two layouts are not interchangeable.
    target.webView = Utils.findRequiredViewAsType(source, R.id.awardWebView, "field 'webView'", DWebView.class);
    target.mCoverH5Error = Utils.findRequiredViewAsType(source, R.id.cover_h5_error, "field 'mCoverH5Error'", FrameLayout.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.progress_h5, "field 'mProgressH5'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mCoverH5Error = null;
    target.mProgressH5 = null;
  }
}
