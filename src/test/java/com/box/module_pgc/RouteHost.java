package com.box.module_pgc;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen of the app's own kind that shows one routed fragment, for routes that nothing in the
 * app opens: the fragment is added and made visible, as the main screen does with its tabs.
 */
public class RouteHost extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private static ActivityController<RouteHost> shown;

    static BaseFragment show(String path) {
        shown = Robolectric.buildActivity(RouteHost.class).setup();
        RouteHost host = shown.get();
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(path).navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /** Leaves the screen, so that its fragments stop hearing the app's events. */
    static void close() {
        shown.pause().stop().destroy();
    }
}
