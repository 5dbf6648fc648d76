/*
 * Connects eight views of an inflated layout to a CitySelectFragment and disconnects them later.
 * The constructor assigns each fragment field from a required lookup by id in source, cast to the
 * listed class. unbind reverses this by nulling the same fields and dropping the fragment
 * reference. Each instance supports one bind followed by at most one successful unbind.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.scroller.BubbleScroller;
import com.box.module_pgc.R;

public class CitySelectFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, when it becomes null.
   */
  private CitySelectFragment target;

  /**
   * Runs on the main thread. Every lookup is required: if any of the eight ids is absent or has
   * another view type, ButterKnife throws an IllegalStateException naming the field.
   */
  @UiThread
  public CitySelectFragment_ViewBinding(CitySelectFragment target, View source) {
    this.target = target;

    target.etCitySearch = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'etCitySearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    target.mSearch_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearch_layout'", LinearLayout.class);
    target.bubbleScroller = Utils.findRequiredViewAsType(source, R.id.bubble_scroller, "field 'bubbleScroller'", BubbleScroller.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flNoDataLayout = Utils.findRequiredViewAsType(source, R.id.fl_no_data_layout, "field 'flNoDataLayout'", FrameLayout.class);
    // Stores the ViewStub itself, not inflated; the field stays a stub after binding.
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target field be cleared before the fragment's fields are nulled.
    CitySelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first turns any second unbind into the exception above.
    this.target = null;

    target.etCitySearch = null;
    target.tvCancel = null;
    target.rvCityList = null;
    target.mSearch_layout = null;
    target.bubbleScroller = null;
    target.ivLoading = null;
    target.flNoDataLayout = null;
    target.vsNetError = null;
  }
}
