/*
 * Registers three camera activities. None of them declares extras, so each RouteMeta gets null for
 * its parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_camera.ui.AlbumActivity;
import com.box.lib_camera.ui.TakeAPictureActivity;
import com.box.lib_camera.ui.TakeAPicturePreActivity;

import java.util.Map;

public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key segment "RozAlbumActivity" keeps its case while the stored path is lowercased, and
    // the destination is AlbumActivity rather than a class of that name. The other two keys are
    // already lowercase, so their key and stored path match.
    atlas.put("/camera/activity/RozAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumActivity.class, "/camera/activity/rozalbumactivity", "camera", null, -1, Integer.MIN_VALUE));
    atlas.put("/camera/activity/takepictureactivity", RouteMeta.build(RouteType.ACTIVITY, TakeAPictureActivity.class, "/camera/activity/takepictureactivity", "camera", null, -1, Integer.MIN_VALUE));
    atlas.put("/camera/activity/takepicturepreactivity", RouteMeta.build(RouteType.ACTIVITY, TakeAPicturePreActivity.class, "/camera/activity/takepicturepreactivity", "camera", null, -1, Integer.MIN_VALUE));
  }
}
