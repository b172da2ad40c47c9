package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens an app's page in an app store.
 */
public class MarketUtils {

    /**
     * Opens market://details?id=appPkg in the store marketPkg (any store when marketPkg is empty).
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (marketPkg != null && !marketPkg.isEmpty()) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("MarketUtils", "no store for " + appPkg, e);
        }
    }
}
