/*
 * An item that can be made active or deactivated, given its view and list position.
 */
package com.sellara.gx.wtsm.ui.friendcircle.videolist.visibility.items;

import android.view.View;

public interface ListItem {

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);

}
