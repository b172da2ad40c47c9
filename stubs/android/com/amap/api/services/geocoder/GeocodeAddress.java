/* Plain stand-in for AMap search's GeocodeAddress (AMap's servers cannot be reached here): one
   match of a GeocodeQuery, its point made from an android.location.Address. */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    GeocodeAddress(Address address) {
        this.latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
