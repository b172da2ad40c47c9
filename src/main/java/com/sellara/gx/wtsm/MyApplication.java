/*
 * Stores the application context in a static field, read through GetAppContext, and initialises
 * xUtils once when the process starts.
 */
package com.sellara.gx.wtsm;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context GetAppContext() {
        return context;
    }
}
