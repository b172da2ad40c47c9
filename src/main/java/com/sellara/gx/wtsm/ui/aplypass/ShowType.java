package com.sellara.gx.wtsm.ui.aplypass;

/**
 * How SecurityPasswordEditText shows what is typed: showNumber shows each character in its box.
 */
public enum ShowType {
    showNumber
}
