/*
 * Registers two login activities. The verification route declares "jumpType" with code 3 and
 * "phone" and "pinId" with code 8. The other route takes no extras and leads to
 * OTPPhoneNumActivity. The two paths differ in the middle segment, "view" versus "views", so each
 * must be used as written.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_mkit_login.view.OTPPhoneNumActivity;
import com.box.module_mkit_login.view.VerificationCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/view/verificationcodeactivity", RouteMeta.build(RouteType.ACTIVITY, VerificationCodeActivity.class, "/login/view/verificationcodeactivity", "login", new HashMap<String, Integer>() {{put("jumpType", 3); put("phone", 8); put("pinId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/views/loginactivity", RouteMeta.build(RouteType.ACTIVITY, OTPPhoneNumActivity.class, "/login/views/loginactivity", "login", null, -1, Integer.MIN_VALUE));
  }
}
