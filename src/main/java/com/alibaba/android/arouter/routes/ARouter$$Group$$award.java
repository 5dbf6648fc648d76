/*
 * Fills the caller's route map with fifteen routes for the "award" group: eleven activities and
 * four fragments. Keys are matched as written, while each RouteMeta stores the lowercased path, so
 * "/award/FinResultActivity" is looked up with that exact case. Extras are declared as maps from
 * name to type code, with null where a route takes none. The same name can carry different codes
 * on different routes, so a caller must supply the kind declared by the route it opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_award.view.AwardArticlesFragment;
import com.box.lib_award.view.AwardMeHappyFragment;
import com.box.lib_award.view.AwardShareTaskActivity;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_award.view.AwardWebFragment;
import com.box.lib_award.view.FinResultActivity;
import com.box.lib_award.view.HoroscopeActivity;
import com.box.lib_award.view.HoroscopeDateActivity;
import com.box.lib_award.view.InviteFragment;
import com.box.lib_award.view.MoneyByWalkingActivity;
import com.box.lib_award.view.NewLoginAlertActivity;
import com.box.lib_award.view.RankinglistActivity;
import com.box.lib_award.view.StartActivity;
import com.box.lib_award.view.YunoSurveyActivity;
import com.box.lib_award.view.survey.SurveyActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$award implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/award/AwardMeHappyFragment", RouteMeta.build(RouteType.FRAGMENT, AwardMeHappyFragment.class, "/award/awardmehappyfragment", "award", null, -1, Integer.MIN_VALUE));
    // "isQualified" uses code 0, unlike the "qualified" extra of the next route and
    // "qualified_survey" on the survey route, which both use 8. "financeurl" is coded 8 here and
    // on the other two routes that declare it.
    atlas.put("/award/FinResultActivity", RouteMeta.build(RouteType.ACTIVITY, FinResultActivity.class, "/award/finresultactivity", "award", new HashMap<String, Integer>() {{put("isQualified", 0); put("financeurl", 8); }}, -1, Integer.MIN_VALUE));
    // The key names FinStartActivity, but the destination class is StartActivity.
    atlas.put("/award/FinStartActivity", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/award/finstartactivity", "award", new HashMap<String, Integer>() {{put("qualified", 8); put("financeurl", 8); }}, -1, Integer.MIN_VALUE));
    // This fragment shares four extras with the awardwebactivity route: "qrParameter",
    // "mPageName", "flagForm" and "mAwardUrl", all coded 8 on both.
    atlas.put("/award/InviteFragment", RouteMeta.build(RouteType.FRAGMENT, InviteFragment.class, "/award/invitefragment", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("mPageName", 8); put("flagForm", 8); put("mAwardUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/MoneyByWalkingActivity", RouteMeta.build(RouteType.ACTIVITY, MoneyByWalkingActivity.class, "/award/moneybywalkingactivity", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/RankinglistActivity", RouteMeta.build(RouteType.ACTIVITY, RankinglistActivity.class, "/award/rankinglistactivity", "award", new HashMap<String, Integer>() {{put("todaySteps", 8); put("rankPercent", 8); put("rankyourself", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/SurveyActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyActivity.class, "/award/surveyactivity", "award", new HashMap<String, Integer>() {{put("qualified_survey", 8); put("financeurl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/awardarticlesfragment", RouteMeta.build(RouteType.FRAGMENT, AwardArticlesFragment.class, "/award/awardarticlesfragment", "award", new HashMap<String, Integer>() {{put("isToday", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/awardsharetaskactivity", RouteMeta.build(RouteType.ACTIVITY, AwardShareTaskActivity.class, "/award/awardsharetaskactivity", "award", null, -1, Integer.MIN_VALUE));
    // Besides the four extras it shares with InviteFragment, this route adds "atype" and "ptype"
    // with code 3.
    atlas.put("/award/awardwebactivity", RouteMeta.build(RouteType.ACTIVITY, AwardWebActivity.class, "/award/awardwebactivity", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("mPageName", 8); put("atype", 3); put("ptype", 3); put("flagForm", 8); put("mAwardUrl", 8); }}, -1, Integer.MIN_VALUE));
    // Here "flagForm" is coded 3, whereas InviteFragment and awardwebactivity code it 8, and
    // "object" uses 11. Arguments built for one of those routes therefore do not fit this fragment
    // unchanged.
    atlas.put("/award/awardwebfragment", RouteMeta.build(RouteType.FRAGMENT, AwardWebFragment.class, "/award/awardwebfragment", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("location", 8); put("flagForm", 3); put("object", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/horoscopedateactivity", RouteMeta.build(RouteType.ACTIVITY, HoroscopeDateActivity.class, "/award/horoscopedateactivity", "award", null, -1, Integer.MIN_VALUE));
    // The key and the stored path spell "horosopeactivity", unlike the destination class
    // HoroscopeActivity, so callers must use this spelling.
    atlas.put("/award/horosopeactivity", RouteMeta.build(RouteType.ACTIVITY, HoroscopeActivity.class, "/award/horosopeactivity", "award", null, -1, Integer.MIN_VALUE));
    // The three pop-up extras are all coded 8, the same code used for the string-like URL and text
    // extras elsewhere in this group.
    atlas.put("/award/newLoginAlertActivity", RouteMeta.build(RouteType.ACTIVITY, NewLoginAlertActivity.class, "/award/newloginalertactivity", "award", new HashMap<String, Integer>() {{put("imgUrl", 8); put("cancelText", 8); put("confirmText", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/award/yunosurveyactivity", RouteMeta.build(RouteType.ACTIVITY, YunoSurveyActivity.class, "/award/yunosurveyactivity", "award", new HashMap<String, Integer>() {{put("rate", 8); }}, -1, Integer.MIN_VALUE));
  }
}
