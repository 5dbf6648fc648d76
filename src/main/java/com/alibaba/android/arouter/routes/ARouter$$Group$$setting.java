package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_setting.view.EntranceLangActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/activity/entrance", RouteMeta.build(RouteType.ACTIVITY, EntranceLangActivity.class, "/setting/activity/entrance", "setting", null, -1, Integer.MIN_VALUE));
  }
}
