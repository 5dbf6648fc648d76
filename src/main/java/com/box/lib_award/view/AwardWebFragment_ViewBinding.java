/*
 * Connects thirteen views of AwardWebFragment's layout to the fragment's fields. They are the
 * DWebView, a user bar with avatar and name, a marquee strip with close and learn-more icons, a
 * network error panel, a floating ad container, a progress bar, and a login row with its icon. The
 * constructor requires every id to be present in source with the stated class. Unbind nulls the
 * same thirteen fields once and rejects a repeat call.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.lib_common.widget.MarqueeView;

import wendu.dsbridge.DWebView;

public class AwardWebFragment_ViewBinding implements Unbinder {
  private AwardWebFragment target;

  @UiThread
  public AwardWebFragment_ViewBinding(AwardWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", DWebView.class);
    target.flUserBar = Utils.findRequiredViewAsType(source, R.id.fl_user_bar, "field 'flUserBar'", FrameLayout.class);
    // Field and id names diverge here and below (ivUserHeader from view_recept_img, mProgressH5
    // from p_h5, mIvLearnMore from tv_learn_more), so search by id when editing the layout.
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.view_recept_img, "field 'ivUserHeader'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mRlMa = Utils.findRequiredViewAsType(source, R.id.rl_ma, "field 'mRlMa'", FrameLayout.class);
    target.mBtnCloseMar = Utils.findRequiredViewAsType(source, R.id.btn_close_mar, "field 'mBtnCloseMar'", ImageView.class);
    target.mIvLearnMore = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'mIvLearnMore'", ImageView.class);
    target.networkErrorll = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkErrorll'", LinearLayout.class);
    // The id name ad_container_float also appears in AwardMeHappyFragment's binding. Each lookup
    // searches only its own source view, so the two do not clash.
    target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.p_h5, "field 'mProgressH5'", ProgressBar.class);
    target.sv_login = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'sv_login'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardWebFragment target = this.target;
    // A repeated unbind stops here; the fields below are nulled exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.flUserBar = null;
    target.ivUserHeader = null;
    target.mTvUserName = null;
    target.mRlMa = null;
    target.mBtnCloseMar = null;
    target.mIvLearnMore = null;
    target.networkErrorll = null;
    target.adContainerFloat = null;
    target.marqueeView = null;
    target.mProgressH5 = null;
    target.sv_login = null;
    target.iv_icon = null;
  }
}
