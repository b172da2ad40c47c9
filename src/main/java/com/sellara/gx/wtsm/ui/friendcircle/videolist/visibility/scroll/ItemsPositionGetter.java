/*
 * Exposes a list's first and last visible positions, its child views, their count and the index of
 * a child.
 */
package com.sellara.gx.wtsm.ui.friendcircle.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {

    int getLastVisiblePosition();

    int getFirstVisiblePosition();

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

}
