/*
 * Declares one callback interface with a single no-argument onLoadMore method.
 */
package com.sellara.gx.wtsm.ui.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
