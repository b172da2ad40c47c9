/* Plain stand-in for AMap search's RegeocodeQuery (AMap's servers cannot be reached here): the point
   to reverse-geocode; radius and coordinate type are kept but not used by android.location.Geocoder. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
