/* Plain stand-in for AMap search's GeocodeSearch (AMap's servers cannot be reached here): hands on
   to android.location.Geocoder. The lookup runs on the calling thread and the listener is called
   on the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS), or with an AMapException
   failure code and an empty result when the platform geocoder fails. Reverse geocoding is not
   provided, so onRegeocodeSearched is never called. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> matches = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            try {
                List<Address> found = new Geocoder(context).getFromLocationName(query.getLocationName(), 10);
                if (found != null) {
                    for (Address a : found) {
                        if (a.hasLatitude() && a.hasLongitude()) {
                            matches.add(new GeocodeAddress(a));
                        }
                    }
                }
            } catch (Exception e) {
                code = errorCode(e);
            }
        }
        final int rCode = code;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(matches), rCode);
                }
            }
        });
    }

    private static int errorCode(Exception e) {
        if (e instanceof IOException) {
            return AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
        }
        if (e instanceof IllegalArgumentException) {
            return AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        }
        return AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
    }
}
