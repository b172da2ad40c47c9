package com.sellara.gx.wtsm.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places a view at absolute pixel offsets inside its parent through its margins.
 */
public class WidgetController {

    public static void setLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }

    public static void setLayoutY(View view, int y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = y;
        view.setLayoutParams(params);
    }
}
