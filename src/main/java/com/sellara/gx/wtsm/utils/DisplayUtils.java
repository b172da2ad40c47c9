package com.sellara.gx.wtsm.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of this screen.
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
