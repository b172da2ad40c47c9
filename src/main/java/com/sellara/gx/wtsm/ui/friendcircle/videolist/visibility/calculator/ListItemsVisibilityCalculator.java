/*
 * Receives list scrolling: once when it goes idle, and on each scroll with its state.
 */
package com.sellara.gx.wtsm.ui.friendcircle.videolist.visibility.calculator;

public interface ListItemsVisibilityCalculator {

    void onScrollStateIdle();

    void onScrolled(int scrollState);

}
