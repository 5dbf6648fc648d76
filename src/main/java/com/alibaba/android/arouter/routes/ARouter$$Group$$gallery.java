/*
 * Registers the one route of the gallery group. Its activity path resolves to GalleryActivity with
 * three named extras, imageList, position and fromUgc, each paired with an integer type code. The
 * router can then resolve that path once it loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_common.gallery.GalleryActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$gallery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gallery/activity/parent", RouteMeta.build(RouteType.ACTIVITY, GalleryActivity.class, "/gallery/activity/parent", "gallery", new HashMap<String, Integer>() {{put("imageList", 11); put("position", 3); put("fromUgc", 0); }}, -1, Integer.MIN_VALUE));
  }
}
