/* Plain stand-in for AMap's AMapLocationClientOption (AMap's servers cannot be reached here): the
   settings AMapLocationClient's plain stand-in reads. Mode picks the android.location providers:
   Hight_Accuracy = network then GPS, Battery_Saving = network, Device_Sensors = GPS. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private long interval = 2000;
    private long httpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode == null ? AMapLocationMode.Hight_Accuracy : mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** true: one result, then the client stops. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** true: skip the last known location and wait for a fresh fix. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    /** true: fill city and address through android.location.Geocoder. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** Minimum time between updates in continuous mode, in ms. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** How long a single location may wait for a fix before it fails with ERROR_CODE_TIMEOUT, in ms. */
    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        this.httpTimeOut = timeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }
}
