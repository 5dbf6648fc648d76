/*
 * Registers OperateContentActivity in the route map passed to loadInto. Its map key keeps the
 * mixed-case "/Snaplib_operate/..." path, while the path and group name stored in the RouteMeta
 * are lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.operate.web.OperateContentActivity;

import java.util.Map;

public class ARouter$$Group$$Snaplib_operate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Snaplib_operate/OperateContentActivity", RouteMeta.build(RouteType.ACTIVITY, OperateContentActivity.class, "/snaplib_operate/operatecontentactivity", "snaplib_operate", null, -1, Integer.MIN_VALUE));
  }
}
