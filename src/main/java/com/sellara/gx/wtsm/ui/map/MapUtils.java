/*
 * Asks an AMapLocationClient, built on the application context, for one high-accuracy location. In
 * the callback the client is stopped and destroyed before the result is passed on, so each
 * getLonLat call creates and releases its own client.
 */
package com.sellara.gx.wtsm.ui.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the phone once and hands the fix (or its error) to the listener.
 */
public class MapUtils {

    private AMapLocationClient client;

    public void getLonLat(Context context, final LonLatListener lonLatListener) {
        // The application context keeps the client from holding on to an activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The client is released before the listener runs. The AMapLocation is passed on
                // unchecked, with its error code, whether or not a fix was obtained.
                client.stopLocation();
                client.onDestroy();
                lonLatListener.getLonLat(amapLocation);
            }
        });
        client.startLocation();
    }

    public interface LonLatListener {
        void getLonLat(AMapLocation amapLocation);
    }
}
