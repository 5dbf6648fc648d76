/*
 * Registers the seven activity routes of the user group in the shared path map. Two paths,
 * gameeditprofile and neweditprofile, resolve to the same GameEditUserInfoActivity. The two
 * login-award routes bind different classes, ILoginAwardActivity and LoginAwardActivity, with
 * overlapping extras. Routes without extras pass a null params map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_user.view.GameEditUserInfoActivity;
import com.box.module_user.view.ILoginAwardActivity;
import com.box.module_user.view.KhelogEditUserInfoActivity;
import com.box.module_user.view.LoginActivity;
import com.box.module_user.view.LoginAwardActivity;
import com.box.module_user.view.UserWeMediaActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For this route and the khelog and login routes after it, the key and the stored path are
    // identical. The rozdhan route below differs, because its key keeps capitals.
    atlas.put("/user/activity/gameeditprofile", RouteMeta.build(RouteType.ACTIVITY, GameEditUserInfoActivity.class, "/user/activity/gameeditprofile", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/activity/khelogeditprofile", RouteMeta.build(RouteType.ACTIVITY, KhelogEditUserInfoActivity.class, "/user/activity/khelogeditprofile", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/activity/login", "user", null, -1, Integer.MIN_VALUE));
    // Routers.openEditProfile's path: the edit-profile screen, held as GameEditUserInfoActivity.
    atlas.put("/user/activity/neweditprofile", RouteMeta.build(RouteType.ACTIVITY, GameEditUserInfoActivity.class, "/user/activity/neweditprofile", "user", null, -1, Integer.MIN_VALUE));
    // LoginAwardActivity's phone entry: the sign-in screen with the phone login, ILoginAwardActivity.
    atlas.put("/user/activity/rozdhan/RozdhanLatestLoginAwardActivtiy", RouteMeta.build(RouteType.ACTIVITY, ILoginAwardActivity.class, "/user/activity/rozdhan/rozdhanlatestloginawardactivtiy", "user", new HashMap<String, Integer>() {{put("loginStatus", 11); put("location", 8); }}, -1, Integer.MIN_VALUE));
    // Adds loginType to the loginStatus and location extras that the rozdhan route declares, and
    // the two shared names keep the same type codes.
    atlas.put("/user/view/tappyloginawardactivity", RouteMeta.build(RouteType.ACTIVITY, LoginAwardActivity.class, "/user/view/tappyloginawardactivity", "user", new HashMap<String, Integer>() {{put("loginStatus", 11); put("location", 8); put("loginType", 3); }}, -1, Integer.MIN_VALUE));
    // The key and the stored path are identical and all lowercase. This is the only route here
    // whose extras include a user object, mUser, with fromScheme, followState and position.
    atlas.put("/user/activity/userwemediaactivity", RouteMeta.build(RouteType.ACTIVITY, UserWeMediaActivity.class, "/user/activity/userwemediaactivity", "user", new HashMap<String, Integer>() {{put("mUser", 11); put("fromScheme", 0); put("followState", 8); put("position", 3); }}, -1, Integer.MIN_VALUE));
  }
}
