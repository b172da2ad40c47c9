/* Plain stand-in for AMap search's RegeocodeResult (AMap's servers cannot be reached here): only
   the type of OnGeocodeSearchListener.onRegeocodeSearched, which the app implements; reverse
   geocoding is not provided, so none is ever made. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
