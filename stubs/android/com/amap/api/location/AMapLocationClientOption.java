/* Plain stand-in for AMap's AMapLocationClientOption (AMap's servers cannot be reached here): the
   settings AMapLocationClient's plain stand-in reads. Mode picks the android.location providers:
   Hight_Accuracy = network then GPS, Battery_Saving = network, Device_Sensors = GPS. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }
}
