package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.box.module_pgc.view.NewArticleListFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pgc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pgc/fragment/news/NewArticleList", RouteMeta.build(RouteType.FRAGMENT, NewArticleListFragment.class, "/pgc/fragment/news/newarticlelist", "pgc", new HashMap<String, Integer>() {{put("cid", 8); put("forceLoad", 0); put("cval", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/activity/ArticleDetail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/pgc/activity/articledetail", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("from", 8); put("taskCount", 3); put("afrom", 3); put("position", 3); put("ptype", 3); put("atype", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pgc/activity/ArticleDetailNew", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivityNew.class, "/pgc/activity/articledetailnew", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("from", 8); put("taskCount", 3); put("afrom", 3); put("position", 3); put("ptype", 3); put("atype", 3); }}, -1, Integer.MIN_VALUE));
  }
}
