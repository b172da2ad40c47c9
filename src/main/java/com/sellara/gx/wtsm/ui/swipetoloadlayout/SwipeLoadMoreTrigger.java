/*
 * Declares a single no-argument onLoadMore callback for a load-more trigger.
 */
package com.sellara.gx.wtsm.ui.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
