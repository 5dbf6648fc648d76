/*
 * Registers ParamsSerializeJsonImpl as a PROVIDER route at "/object/json", with no extras.
 * Resolving that path yields the service object rather than opening a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_apidata.utils.ParamsSerializeJsonImpl;

import java.util.Map;

public class ARouter$$Group$$object implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/object/json", RouteMeta.build(RouteType.PROVIDER, ParamsSerializeJsonImpl.class, "/object/json", "object", null, -1, Integer.MIN_VALUE));
  }
}
