/* Plain stand-in for AMap's AMapLocationListener (AMap's servers cannot be reached here; the
   stand-in client hands on to android.location): receives each location result. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
