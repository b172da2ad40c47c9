/* Plain stand-in for AMap search's GeocodeResult (AMap's servers cannot be reached here): the
   query and its matches (an empty list when nothing matched or the lookup failed). */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
