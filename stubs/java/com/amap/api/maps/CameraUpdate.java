// Stand-in for the AMap SDK's CameraUpdate (not served by any registry): a camera move, either to a centre
// and zoom or to fit bounds with a padding.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The new centre, or null for a bounds update. */
    public LatLng getTarget() {
        return target;
    }

    /** The new zoom, or NaN when the update does not set one. */
    public float getZoom() {
        return zoom;
    }

    /** The bounds to fit, or null for a centre update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** The padding in pixels around the fitted bounds. */
    public int getPadding() {
        return padding;
    }
}
