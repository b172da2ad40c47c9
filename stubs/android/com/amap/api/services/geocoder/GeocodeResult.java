/* Plain stand-in for AMap search's GeocodeResult (AMap's servers cannot be reached here): the
   matches of a query (an empty list when nothing matched or the lookup failed). */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
