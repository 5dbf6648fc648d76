/*
 * Binds four views of WebReportActivity's layout, the WebView among them, to the activity's
 * fields, and unbind nulls the same four fields. Each lookup throws if its id is missing from
 * source or holds a widget of another class.
 */
package com.box.module_setting.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

public class WebReportActivity_ViewBinding implements Unbinder {
  private WebReportActivity target;

  @UiThread
  public WebReportActivity_ViewBinding(WebReportActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mllBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'mllBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebReportActivity target = this.target;
    // A second unbind fails here, since the first call cleared target before it nulled the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.mllBar = null;
  }
}
