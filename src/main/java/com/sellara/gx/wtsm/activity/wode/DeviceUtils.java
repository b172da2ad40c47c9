/*
 * Reads the current display's width and height, in pixels, from the context's resources.
 */
package com.sellara.gx.wtsm.activity.wode;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
class DeviceUtils {

    static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
