/*
 * Registers the three routes of the tappybox group. The entrance path resolves to SplashActivity,
 * the main path to MainActivity and the fragment path to TappyBoxFragment, so callers navigate by
 * path string rather than by class. The module_wangkasual2 root maps the tappybox group to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_wangkasual2.view.MainActivity;
import com.box.module_wangkasual2.view.SplashActivity;
import com.box.module_wangkasual2.view.TappyBoxFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$tappybox implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The entrance key binds SplashActivity and declares a single extra, pushData.
    atlas.put("/tappybox/activity/entrance", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/tappybox/activity/entrance", "tappybox", new HashMap<String, Integer>() {{put("pushData", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tappybox/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/tappybox/activity/main", "tappybox", new HashMap<String, Integer>() {{put("qrParameter", 8); put("ad_key", 8); put("splash_ad", 11); }}, -1, Integer.MIN_VALUE));
    // The fragment route declares no extras, so its params map is null.
    atlas.put("/tappybox/fragment/main", RouteMeta.build(RouteType.FRAGMENT, TappyBoxFragment.class, "/tappybox/fragment/main", "tappybox", null, -1, Integer.MIN_VALUE));
  }
}
