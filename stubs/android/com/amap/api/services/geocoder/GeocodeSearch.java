/* Plain stand-in for AMap search's GeocodeSearch (AMap's servers cannot be reached here): hands on
   to android.location.Geocoder. The lookup runs on the calling thread and the listener is called
   on the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS), or with an AMapException
   failure code and an empty result when the platform geocoder fails. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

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
                    listener.onGeocodeSearched(new GeocodeResult(query, matches), rCode);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Address match = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        LatLonPoint p = query == null ? null : query.getPoint();
        if (p == null) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(p.getLatitude(), p.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    match = found.get(0);
                }
            } catch (Exception e) {
                code = errorCode(e);
            }
        }
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(match));
        final int rCode = code;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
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

    static String format(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(address.getAddressLine(i));
            }
        }
        return sb.toString();
    }
}
