// Stand-in for the AMap search SDK's GeocodeQuery (not served by any registry): a location name (the city hint is not used).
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
