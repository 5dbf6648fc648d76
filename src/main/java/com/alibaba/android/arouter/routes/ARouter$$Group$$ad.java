/*
 * Registers AdBrowserActivity under "/ad/views/webactivity", where the key, stored path and group
 * all agree with no case change. The route declares two extras with different type codes: 11 for
 * "splash_ad" and 8 for "ad_key".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_mkit_advertise.rozAd.AdBrowserActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ad/views/webactivity", RouteMeta.build(RouteType.ACTIVITY, AdBrowserActivity.class, "/ad/views/webactivity", "ad", new HashMap<String, Integer>() {{put("splash_ad", 11); put("ad_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
