package com.sellara.gx.wtsm.ui.aplypass;

/**
 * Told once every box of a SecurityPasswordEditText is filled.
 */
public interface SecurityEditCompileListener {
    void onNumCompleted(String num);
}
