/*
 * Maps two group names, tappybox and cloudswitch, to their classes. The tappybox table holds the
 * splash, main activity and fragment routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_wangkasual2 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("tappybox", ARouter$$Group$$tappybox.class);
    routes.put("cloudswitch", ARouter$$Group$$cloudswitch.class);
  }
}
