/* Plain stand-in for AMap's AMapLocation (AMap's servers cannot be reached here): an
   android.location.Location plus the error code/info, location type, city code, city and address
   that AMapLocationClient's plain stand-in fills. Error code 0 means success; the other codes are
   this stand-in's own (see the constants). City code stays "" since android.location has none. */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No fix arrived within the option's timeout. */
    public static final int ERROR_CODE_TIMEOUT = 4;
    /** The location permission is missing. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** Neither the network nor the GPS provider is available or enabled. */
    public static final int ERROR_CODE_NO_PROVIDER = 13;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 5;

    private int errorCode;
    private String errorInfo = "success";
    private String cityCode = "";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    void setAddress(String city, String address) {
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
