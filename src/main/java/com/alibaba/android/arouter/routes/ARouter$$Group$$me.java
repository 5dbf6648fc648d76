/*
 * Registers four activities and one fragment for the "me" group, all without extras. Every key is
 * lowercase and equals its stored path. The four activity keys share the "/me/activity/" prefix,
 * while the fragment sits directly under "/me/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_me.view.MeFragment;
import com.box.module_me.view.group.GroupChannelActivity;
import com.box.module_me.wemedia.JoinWeMediaActivity;
import com.box.module_me.wemedia.SearchWeMediaActivity;
import com.box.module_me.wemedia.WeMediaActivity;

import java.util.Map;

public class ARouter$$Group$$me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/me/activity/group", RouteMeta.build(RouteType.ACTIVITY, GroupChannelActivity.class, "/me/activity/group", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/activity/joinwemedia", RouteMeta.build(RouteType.ACTIVITY, JoinWeMediaActivity.class, "/me/activity/joinwemedia", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/activity/searchwemedia", RouteMeta.build(RouteType.ACTIVITY, SearchWeMediaActivity.class, "/me/activity/searchwemedia", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/activity/wemedia", RouteMeta.build(RouteType.ACTIVITY, WeMediaActivity.class, "/me/activity/wemedia", "me", null, -1, Integer.MIN_VALUE));
    // Because this is a FRAGMENT route, navigating to it yields a MeFragment object instead of
    // starting a screen, unlike the four activity routes above.
    atlas.put("/me/mefragment", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/me/mefragment", "me", null, -1, Integer.MIN_VALUE));
  }
}
