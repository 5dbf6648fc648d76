/*
 * Connects an ArticleHomeFragment to ten views inside an already inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id in source and stores it in a
 * field of the fragment. unbind clears the same ten fields and drops the reference to the
 * fragment. The constructor must run before unbind, and unbind may succeed only once per instance.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.R;

public class ArticleHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and then checks it, so a
   * second call can be told apart.
   */
  private ArticleHomeFragment target;

  /**
   * Must run on the main thread. source must contain every listed id, because each lookup is a
   * required lookup: ButterKnife throws an IllegalStateException that names the field instead of
   * leaving it null.
   */
  @UiThread
  public ArticleHomeFragment_ViewBinding(ArticleHomeFragment target, View source) {
    this.target = target;

    // Each lookup also casts the found view to the given class, so a layout whose view has a
    // different type fails here rather than on first use.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_bell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'iv_bell'", ImageView.class);
    target.ivInviteFriend = Utils.findRequiredViewAsType(source, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    target.rlNotifyBell = Utils.findRequiredViewAsType(source, R.id.rl_notify_bell, "field 'rlNotifyBell'", RelativeLayout.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.ivTitleBar = Utils.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'ivTitleBar'", ImageView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.rvWebsite = Utils.findRequiredViewAsType(source, R.id.rv_website, "field 'rvWebsite'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the field can be cleared before the fragment's fields are.
    ArticleHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind fails at the null check above instead of clearing
    // fields again.
    this.target = null;

    target.viewPager = null;
    target.iv_bell = null;
    target.ivInviteFriend = null;
    target.rlNotifyBell = null;
    target.tvBadge = null;
    target.tabLayout = null;
    target.ivTitleBar = null;
    target.tvTitleBar = null;
    target.flTitle = null;
    target.rvWebsite = null;
  }
}
