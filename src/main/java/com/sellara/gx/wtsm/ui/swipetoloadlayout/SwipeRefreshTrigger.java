/*
 * Declares a single no-argument onRefresh callback for a refresh trigger.
 */
package com.sellara.gx.wtsm.ui.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
