/* Plain stand-in for AMap search's RegeocodeAddress (AMap's servers cannot be reached here): the
   address found for a point, made from an android.location.Address ("" when nothing was found). */
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;

    RegeocodeAddress(Address address) {
        this.formatAddress = address == null ? "" : GeocodeSearch.format(address);
        this.city = address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
