/* Plain stand-in for AMap's AMapLocation (AMap's servers cannot be reached here): an
   android.location.Location with AMap's error code and info. android.location has no city codes,
   so getCityCode() is always "". */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    static final int ERROR_CODE_TIMEOUT = 4;
    static final int ERROR_CODE_NO_PERMISSION = 12;
    static final int ERROR_CODE_NO_PROVIDER = 13;

    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation(new Location("lbs"));
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a GPS fix, 5 for a network one, as AMap numbers them. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }

    public String getCityCode() {
        return "";
    }
}
