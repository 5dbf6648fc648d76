/*
 * Registers two web fragments and one browser activity for the "game" group. The two fragments
 * declare identical extras with identical codes, so a caller can build the same arguments for
 * either. On both, "flagForm" is coded 3 rather than 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_game.view.AdWebFragment;
import com.box.lib_game.view.GameBrowserActivity;
import com.box.lib_game.view.GameWebFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$game implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/game/adwebfragment", RouteMeta.build(RouteType.FRAGMENT, AdWebFragment.class, "/game/adwebfragment", "game", new HashMap<String, Integer>() {{put("qrParameter", 8); put("loadUrl", 8); put("flagForm", 3); }}, -1, Integer.MIN_VALUE));
    // The browser activity takes only "gameId" and "url", both coded 8. Its key is mixed-case,
    // while the stored path is lowercased.
    atlas.put("/game/browserActivity", RouteMeta.build(RouteType.ACTIVITY, GameBrowserActivity.class, "/game/browseractivity", "game", new HashMap<String, Integer>() {{put("gameId", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/game/gamewebfragment", RouteMeta.build(RouteType.FRAGMENT, GameWebFragment.class, "/game/gamewebfragment", "game", new HashMap<String, Integer>() {{put("qrParameter", 8); put("loadUrl", 8); put("flagForm", 3); }}, -1, Integer.MIN_VALUE));
  }
}
