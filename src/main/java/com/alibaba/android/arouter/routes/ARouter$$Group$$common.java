/*
 * Registers three activities in the "common" group, all with extras: a browser screen and two
 * pop-ups. The browser route reuses BrowserActivityNew with the same keys and codes as the browser
 * group's route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_common.widget.UniversalImgPopUpActivity;
import com.box.lib_common.widget.UniversalTextPopUpActivity;
import com.box.module_browser.view.BrowserActivityNew;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/browserActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserActivityNew.class, "/common/browseractivity", "common", new HashMap<String, Integer>() {{put("fromRecord", 8); put("keyword", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/common/universalPopUp", RouteMeta.build(RouteType.ACTIVITY, UniversalImgPopUpActivity.class, "/common/universalpopup", "common", new HashMap<String, Integer>() {{put("imgUrl", 8); put("id", 3); put("jumpUrl", 8); }}, -1, Integer.MIN_VALUE));
    // This pop-up takes seven extras. "id" and "afrom" carry code 3, while the other five carry 8.
    // Its "atype" is coded 8, whereas the award group's web activity declares "atype" with 3.
    atlas.put("/common/universalTxtPopUp", RouteMeta.build(RouteType.ACTIVITY, UniversalTextPopUpActivity.class, "/common/universaltxtpopup", "common", new HashMap<String, Integer>() {{put("bgcolor", 8); put("atype", 8); put("id", 3); put("afrom", 3); put("content", 8); put("url", 8); put("tid", 8); }}, -1, Integer.MIN_VALUE));
  }
}
