/*
 * Registers the two routes of the step group, an activity and a fragment, and each declares the
 * same qrParameter extra with the same type code. Each map key keeps its capitals, while the path
 * stored in its meta is lowercase. The lib_step root maps the step group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_step.view.StepActivity;
import com.box.lib_step.view.StepWeekFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$step implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/step/StepActivity", RouteMeta.build(RouteType.ACTIVITY, StepActivity.class, "/step/stepactivity", "step", new HashMap<String, Integer>() {{put("qrParameter", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/step/StepWeekFragment", RouteMeta.build(RouteType.FRAGMENT, StepWeekFragment.class, "/step/stepweekfragment", "step", new HashMap<String, Integer>() {{put("qrParameter", 8); }}, -1, Integer.MIN_VALUE));
  }
}
