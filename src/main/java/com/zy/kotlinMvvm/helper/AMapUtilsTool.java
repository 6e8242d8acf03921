package com.zy.kotlinMvvm.helper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

/**
 * 地图工具: moves the AMap camera so that a list of points is in view
 */
public final class AMapUtilsTool {

    /** The zoom used when there is only one point to show. */
    private static final float SINGLE_POINT_ZOOM = 16f;

    private AMapUtilsTool() {
    }

    /**
     * Nothing for a null map or an empty list; one point centres the camera on it, several points fit
     * the camera to their bounds with the padding (in pixels).
     */
    public static void setLatLngBounds(List<LatLng> points, AMap aMap, int padding) {
        if (aMap == null || points == null || points.isEmpty()) {
            return;
        }
        // A single point gives bounds of zero size, so it is centred at a fixed zoom instead.
        if (points.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), SINGLE_POINT_ZOOM));
            return;
        }
        // The bounds grow to cover every point. For example, (30,120) and (31,121) give a
        // south-west corner of (30,120) and a north-east corner of (31,121).
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }
}
