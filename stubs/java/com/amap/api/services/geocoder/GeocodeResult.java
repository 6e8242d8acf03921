// Stand-in for the AMap search SDK's GeocodeResult (not served by any registry): the query and its matches.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {

    private final GeocodeQuery query;
    private final List<GeocodeAddress> geocodeAddressList;

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> geocodeAddressList) {
        this.query = query;
        this.geocodeAddressList = geocodeAddressList == null ? new ArrayList<GeocodeAddress>() : geocodeAddressList;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    /** Never null; empty when nothing matched. */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
