/*
 * Hosts the local city list fragment, routed with isChangeCity set to true, inside
 * city_list_layout. The fragment is added only on a fresh start; after recreation the fragment
 * manager restores the existing one, so no second copy is stacked.
 */
package com.box.module_pgc.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.module_pgc.R;

@Route(path = "/pgc/activity/local")
public class CitySelectActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);

        if (savedInstanceState == null) {
            BaseFragment localFragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/local").withBoolean("isChangeCity", true).navigation(mContext);
            getSupportFragmentManager().beginTransaction().add(R.id.city_list_layout, localFragment).commit();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }


}
