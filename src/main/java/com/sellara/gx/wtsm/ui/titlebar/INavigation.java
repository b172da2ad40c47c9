package com.sellara.gx.wtsm.ui.titlebar;

/**
 * Contract for a title bar: inflate and bind the layout, then apply the parameters.
 */
public interface INavigation {

    /**
     * create layout, and assign the element
     */
    void createAndBind();

    /**
     * apply view params
     */
    void applyView();

    /**
     * layout id
     */
    int bindLayoutId();
}
