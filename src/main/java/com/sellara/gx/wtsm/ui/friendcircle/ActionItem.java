package com.sellara.gx.wtsm.ui.friendcircle;

/**
 * One action of the SnsPopupWindow, shown by its title.
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
