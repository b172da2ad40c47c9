/*
 * Declares one callback interface with a single no-argument onRefresh method.
 */
package com.sellara.gx.wtsm.ui.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
