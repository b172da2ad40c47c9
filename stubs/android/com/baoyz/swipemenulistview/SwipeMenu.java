/* Stand-in for baoyz SwipeMenuListView's SwipeMenu (not served by any registry): the items of one row's
 * menu, in the order added (the index reported on a tap). */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
