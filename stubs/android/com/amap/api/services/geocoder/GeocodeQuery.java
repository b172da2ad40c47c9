/* Plain stand-in for AMap search's GeocodeQuery (AMap's servers cannot be reached here): the place
   name to geocode and the city to search in. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
