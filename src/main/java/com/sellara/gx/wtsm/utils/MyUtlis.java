/*
 * Static helpers: one reads the installed app's version code through PackageManager, the other
 * reports whether external storage is mounted.
 */
package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

public class MyUtlis {


    public static Integer getVersion(Context context){
        PackageManager packageManager = context.getPackageManager();
        // Stays 1 if the package lookup throws, so callers get 1 rather than an exception.
        int appVersion=1;
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion=packageInfo.versionCode;
            Log.d("TAG","appVersion="+appVersion);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return appVersion;
    }
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state string and
        // returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }
}
