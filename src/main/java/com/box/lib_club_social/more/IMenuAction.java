package com.box.lib_club_social.more;

import com.box.lib_apidata.entities.feed.NewsFeedItem;

/**
 * An entry of an item's "more" menu: what it does with the item.
 */
public interface IMenuAction {
    void action(NewsFeedItem item);
}
