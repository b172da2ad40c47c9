package com.sellara.gx.wtsm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class AppUtil {

    /**
     * The device's Android id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Downloads the picture at url; null when it cannot be had.
     */
    public static android.graphics.Bitmap returnBitmap(String url) {
        try {
            java.io.InputStream in = new java.net.URL(url).openConnection().getInputStream();
            try {
                return android.graphics.BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
