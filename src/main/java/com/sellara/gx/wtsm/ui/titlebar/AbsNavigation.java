/*
 * Subclasses supply the layout id and the code that fills the view, and findViewById reaches views
 * inside the inflated bar.
 */
package com.sellara.gx.wtsm.ui.titlebar;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the title bar layout at the top of the parent and applies the params.
 */
public abstract class AbsNavigation<P extends NavigationParams> implements INavigation {

    private P params;
    private View navigationView;

    public AbsNavigation(P params) {
        this.params = params;
        // This runs from the constructor, so a subclass's own fields are still unassigned when
        // bindLayoutId and applyView run.
        createAndBind();
    }

    public P getParams() {
        return params;
    }

    @Override
    public void createAndBind() {
        navigationView = LayoutInflater.from(params.context).inflate(bindLayoutId(), params.parent, false);
        params.parent.addView(navigationView, 0);
        applyView();
    }

    public <T extends View> T findViewById(int viewId) {
        return (T) navigationView.findViewById(viewId);
    }

    public abstract static class Builder {
        public abstract AbsNavigation create();
    }
}
