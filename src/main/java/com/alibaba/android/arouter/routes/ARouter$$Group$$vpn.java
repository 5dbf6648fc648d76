/*
 * Registers the single route of the vpn group, binding VpncheckActivity with one extra, from,
 * under a key with capitals whose stored path is lowercase. The router reaches this class through
 * the lib_common root, which maps the vpn group name to it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_common.vpn.VpncheckActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$vpn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vpn/VpncheckActivity", RouteMeta.build(RouteType.ACTIVITY, VpncheckActivity.class, "/vpn/vpncheckactivity", "vpn", new HashMap<String, Integer>() {{put("from", 8); }}, -1, Integer.MIN_VALUE));
  }
}
