/*
 * Fills the router's path table for the setting group with seven activity routes, all with a null
 * params map, so none declares extras. Entries go into the map the caller passes in, and a key
 * that is already present is overwritten.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_setting.view.EntranceLangActivity;
import com.box.module_setting.view.FeedBackPostActivity;
import com.box.module_setting.view.LangChooseActivity;
import com.box.module_setting.view.MyFeedbackActivity;
import com.box.module_setting.view.SettingActivity;
import com.box.module_setting.view.WebActivity;
import com.box.module_setting.view.WebReportActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/activity/entrance", RouteMeta.build(RouteType.ACTIVITY, EntranceLangActivity.class, "/setting/activity/entrance", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/activity/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/activity/setting", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/activity/langchoose", RouteMeta.build(RouteType.ACTIVITY, LangChooseActivity.class, "/setting/activity/langchoose", "setting", null, -1, Integer.MIN_VALUE));
    // The key mixes case and ends in the class name, while the path stored in the meta is
    // lowercased, so the key and the meta's path differ for this route.
    atlas.put("/setting/view/MyFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, MyFeedbackActivity.class, "/setting/view/myfeedbackactivity", "setting", null, -1, Integer.MIN_VALUE));
    // The same case split as the route above. This route also sits directly under /setting,
    // without the activity segment that most keys in this group have.
    atlas.put("/setting/FeedBackPostActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackPostActivity.class, "/setting/feedbackpostactivity", "setting", null, -1, Integer.MIN_VALUE));
    // The key ends in reportnew but binds WebReportActivity.
    atlas.put("/setting/activity/reportnew", RouteMeta.build(RouteType.ACTIVITY, WebReportActivity.class, "/setting/activity/reportnew", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/activity/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/setting/activity/web", "setting", null, -1, Integer.MIN_VALUE));
  }
}
