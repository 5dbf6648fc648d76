/*
 * Registers ParamsSerializeJsonImpl as the provider for the SerializationService interface, keyed
 * by that interface's fully qualified name. Its route path is /object/json in group object, which
 * is the same group name the lib_apidata root maps.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.box.lib_apidata.utils.ParamsSerializeJsonImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_apidata implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, ParamsSerializeJsonImpl.class, "/object/json", "object", null, -1, Integer.MIN_VALUE));
  }
}
