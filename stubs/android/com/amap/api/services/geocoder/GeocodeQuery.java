/* Plain stand-in for AMap search's GeocodeQuery (AMap's servers cannot be reached here): the place
   name to geocode; the city to search in is accepted but not used by android.location.Geocoder. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
