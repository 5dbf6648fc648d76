/*
 * Registers CloudSwitchActivity in the "cloudswitch" group with no extras. The map key keeps its
 * mixed case, while the RouteMeta stores the lowercased path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_wangkasual2.view.CloudSwitchActivity;

import java.util.Map;

public class ARouter$$Group$$cloudswitch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudswitch/CloudSwitchActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSwitchActivity.class, "/cloudswitch/cloudswitchactivity", "cloudswitch", null, -1, Integer.MIN_VALUE));
  }
}
