/*
 * Registers two browser activities in the caller's route map. BrowserActivityNew is reached here
 * through "/browser/browserActivityNew". It is also registered under the common group with the
 * same three extras and codes, so both declarations of its extras have to change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_browser.view.BrowserActivityNew;
import com.box.module_browser.view.BrowserSearchActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$browser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The search screen takes a single extra, "hotKeyList", coded 11, unlike the three extras
    // coded 8 on the next route.
    atlas.put("/browser/BrowserSearchActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserSearchActivity.class, "/browser/browsersearchactivity", "browser", new HashMap<String, Integer>() {{put("hotKeyList", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/browser/browserActivityNew", RouteMeta.build(RouteType.ACTIVITY, BrowserActivityNew.class, "/browser/browseractivitynew", "browser", new HashMap<String, Integer>() {{put("fromRecord", 8); put("keyword", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
