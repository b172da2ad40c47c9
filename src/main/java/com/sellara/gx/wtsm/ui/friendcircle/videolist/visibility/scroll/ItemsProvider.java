/*
 * Supplies list items by position, along with how many there are.
 */
package com.sellara.gx.wtsm.ui.friendcircle.videolist.visibility.scroll;

import com.sellara.gx.wtsm.ui.friendcircle.videolist.visibility.items.ListItem;

public interface ItemsProvider {

    ListItem getListItem(int position);

    int listItemSize();

}
