/*
 * Declares five callbacks; only onMove carries data, a y offset and two flags.
 */
package com.sellara.gx.wtsm.ui.swipetoloadlayout;

public interface SwipeTrigger {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
