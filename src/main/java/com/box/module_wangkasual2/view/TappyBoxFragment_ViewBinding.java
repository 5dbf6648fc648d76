/*
 * Binds the fragment's six view fields by id from the inflated root view and clears them again on
 * unbind.
 */
package com.box.module_wangkasual2.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_wangkasual2.R;
import com.box.operate.widget.OperateView;
import com.google.android.material.appbar.AppBarLayout;

public class TappyBoxFragment_ViewBinding implements Unbinder {
    private TappyBoxFragment fragment;

    @UiThread
    public TappyBoxFragment_ViewBinding(TappyBoxFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has the
        // wrong type, so a layout change fails at bind time rather than later with a null field.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rvWebsite = Utils.findRequiredViewAsType(source, R.id.rv_website, "field 'rvWebsite'", RecyclerView.class);
        target.operateView = Utils.findRequiredViewAsType(source, R.id.operate_view, "field 'operateView'", OperateView.class);
        target.ivAddChannel = Utils.findRequiredViewAsType(source, R.id.iv_add_channel, "field 'ivAddChannel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, because the target reference is cleared on the first call.
        TappyBoxFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // Nulling the fields releases the fragment's references to views that belong to a
        // destroyed layout.
        target.appBarLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.rvWebsite = null;
        target.operateView = null;
        target.ivAddChannel = null;
    }
}
