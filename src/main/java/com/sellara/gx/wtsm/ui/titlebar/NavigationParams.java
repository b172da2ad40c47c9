package com.sellara.gx.wtsm.ui.titlebar;

import android.content.Context;
import android.view.ViewGroup;

/**
 * What every title bar needs: the context it is built in and the parent it is added to.
 */
public class NavigationParams {

    public Context context;
    public ViewGroup parent;

    public NavigationParams(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }
}
