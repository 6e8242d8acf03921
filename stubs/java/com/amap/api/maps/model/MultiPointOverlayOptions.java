// Stand-in for the AMap SDK's MultiPointOverlayOptions (not served by any registry): the icon every point
// of the overlay is drawn with.
package com.amap.api.maps.model;

public class MultiPointOverlayOptions {

    private BitmapDescriptor icon;

    public MultiPointOverlayOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
