/*
 * Adds six activity routes for the "snaplib_vidcast_social" group to the caller's route map. Each
 * map key keeps the mixed-case "/Snaplib_vidcast_social/..." form, while the path stored in the
 * RouteMeta is the lowercased copy, so a lookup must use the key exactly as written. Two routes
 * also carry a map from extra name to a numeric type code, and the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_club_social.comment.ReplyCommentActivity;
import com.box.lib_club_social.follow.FollowerActivity;
import com.box.lib_club_social.invite.AwardContactsActivity;
import com.box.lib_club_social.invite.ContactsActivity;
import com.box.lib_club_social.invite.QueryFriendActivity;
import com.box.lib_club_social.message.view.MessageActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$Snaplib_vidcast_social implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Snaplib_vidcast_social/AwardContactsActivity", RouteMeta.build(RouteType.ACTIVITY, AwardContactsActivity.class, "/snaplib_vidcast_social/awardcontactsactivity", "snaplib_vidcast_social", new HashMap<String, Integer>() {{put("linkPath", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/Snaplib_vidcast_social/ContactsActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsActivity.class, "/snaplib_vidcast_social/contactsactivity", "snaplib_vidcast_social", null, -1, Integer.MIN_VALUE));
    // The key ends in FollowActivity, but the destination is FollowerActivity, and the stored path
    // follows the key rather than the class name.
    atlas.put("/Snaplib_vidcast_social/FollowActivity", RouteMeta.build(RouteType.ACTIVITY, FollowerActivity.class, "/snaplib_vidcast_social/followactivity", "snaplib_vidcast_social", null, -1, Integer.MIN_VALUE));
    atlas.put("/Snaplib_vidcast_social/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/snaplib_vidcast_social/messageactivity", "snaplib_vidcast_social", null, -1, Integer.MIN_VALUE));
    atlas.put("/Snaplib_vidcast_social/QueryFriendActivity", RouteMeta.build(RouteType.ACTIVITY, QueryFriendActivity.class, "/snaplib_vidcast_social/queryfriendactivity", "snaplib_vidcast_social", null, -1, Integer.MIN_VALUE));
    // This route declares three extras: "allReply" and "commentItem" share code 9, while "ugcBean"
    // uses 11, so the last is of a different kind from the other two.
    atlas.put("/Snaplib_vidcast_social/ReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReplyCommentActivity.class, "/snaplib_vidcast_social/replycommentactivity", "snaplib_vidcast_social", new HashMap<String, Integer>() {{put("allReply", 9); put("commentItem", 9); put("ugcBean", 11); }}, -1, Integer.MIN_VALUE));
  }
}
