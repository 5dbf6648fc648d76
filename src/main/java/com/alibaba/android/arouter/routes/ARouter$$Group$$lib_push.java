/*
 * Registers PushHistoryActivity in the "lib_push" group without extras. The key, stored path and
 * group name are already lowercase, so the key and the stored path are identical.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_push.views.PushHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$lib_push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib_push/views/pushhistoryactivity", RouteMeta.build(RouteType.ACTIVITY, PushHistoryActivity.class, "/lib_push/views/pushhistoryactivity", "lib_push", null, -1, Integer.MIN_VALUE));
  }
}
