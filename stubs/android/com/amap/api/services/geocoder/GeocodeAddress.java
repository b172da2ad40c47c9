/* Plain stand-in for AMap search's GeocodeAddress (AMap's servers cannot be reached here): one
   match of a GeocodeQuery, made from an android.location.Address. */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(Address address) {
        this.formatAddress = GeocodeSearch.format(address);
        this.city = address.getLocality() == null ? "" : address.getLocality();
        this.latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
