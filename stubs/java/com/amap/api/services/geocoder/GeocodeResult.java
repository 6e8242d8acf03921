// Stand-in for the AMap search SDK's GeocodeResult (not served by any registry): the matches of a query.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> geocodeAddressList;

    public GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList == null ? new ArrayList<GeocodeAddress>() : geocodeAddressList;
    }

    /** Never null; empty when nothing matched. */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
