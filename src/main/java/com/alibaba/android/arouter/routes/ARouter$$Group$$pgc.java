/*
 * Fills the router's path table for the pgc group with four fragment routes and four activity
 * routes. Each route binds a view class, the group name pgc and, where the screen takes extras, a
 * map from extra name to integer type code. The caller passes the shared map in, and entries go in
 * with put, so a key that is already present is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.box.module_pgc.view.ArticleHomeFragment;
import com.box.module_pgc.view.ArticleListFragment;
import com.box.module_pgc.view.ChannelSelectActivity;
import com.box.module_pgc.view.CitySelectActivity;
import com.box.module_pgc.view.CitySelectFragment;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.box.module_pgc.view.NewArticleListFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pgc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pgc/pgcfragment", RouteMeta.build(RouteType.FRAGMENT, ArticleHomeFragment.class, "/pgc/pgcfragment", "pgc", null, -1, Integer.MIN_VALUE));
    // The map key keeps its capitals while the path stored in the meta is all lowercase, so the
    // two strings differ by case here, as they do for the ChannelSelect, NewArticleList and both
    // ArticleDetail entries below.
    atlas.put("/pgc/fragment/news/ArticleList", RouteMeta.build(RouteType.FRAGMENT, ArticleListFragment.class, "/pgc/fragment/news/articlelist", "pgc", new HashMap<String, Integer>() {{put("cid", 8); put("forceLoad", 0); put("cval", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/fragment/local", RouteMeta.build(RouteType.FRAGMENT, CitySelectFragment.class, "/pgc/fragment/local", "pgc", new HashMap<String, Integer>() {{put("isChangeCity", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/activity/local", RouteMeta.build(RouteType.ACTIVITY, CitySelectActivity.class, "/pgc/activity/local", "pgc", null, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/activity/ChannelSelect", RouteMeta.build(RouteType.ACTIVITY, ChannelSelectActivity.class, "/pgc/activity/channelselect", "pgc", new HashMap<String, Integer>() {{put("my_channel", 11); put("other_channel", 11); }}, -1, Integer.MIN_VALUE));
    // Declares the same extra names and codes as the ArticleList route (cid, forceLoad, cval) but
    // binds NewArticleListFragment instead.
    atlas.put("/pgc/fragment/news/NewArticleList", RouteMeta.build(RouteType.FRAGMENT, NewArticleListFragment.class, "/pgc/fragment/news/newarticlelist", "pgc", new HashMap<String, Integer>() {{put("cid", 8); put("forceLoad", 0); put("cval", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/activity/ArticleDetail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/pgc/activity/articledetail", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("from", 8); put("taskCount", 3); put("afrom", 3); put("position", 3); put("ptype", 3); put("atype", 3); }}, -1, Integer.MIN_VALUE));
    // Declares the same seven extras with the same codes as the ArticleDetail route above but
    // binds ArticleDetailActivityNew, so the two detail screens declare identical extras.
    atlas.put("/pgc/activity/ArticleDetailNew", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivityNew.class, "/pgc/activity/articledetailnew", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("from", 8); put("taskCount", 3); put("afrom", 3); put("position", 3); put("ptype", 3); put("atype", 3); }}, -1, Integer.MIN_VALUE));
  }
}
