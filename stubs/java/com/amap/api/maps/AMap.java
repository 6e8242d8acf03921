// Stand-in for the AMap SDK's AMap (not served by any registry): keeps the markers, polylines, multi-point
// overlays, camera and listeners it is given, projects linearly from the camera, and calls the listeners
// through perform* entry points (a tap on the MapView goes through them too).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; otherwise the map shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 1: the map was fully drawn. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;
    /** Radius in pixels of the dot drawn for a marker without an icon. */
    static final int DOT_RADIUS = 10;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<MultiPointOverlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private LatLng target = new LatLng(39.909187, 116.397451);
    private float zoom = 10f;
    private CameraUpdate lastCameraUpdate;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    /** Returns null for null options. */
    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** Returns null for null options. */
    public Polyline addPolyline(PolylineOptions options) {
        if (options == null) {
            return null;
        }
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    /** Returns null for null options. */
    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        if (options == null) {
            return null;
        }
        MultiPointOverlay overlay = new MultiPointOverlay(this, options);
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    /** Removes every marker (with its info window), polyline and multi-point overlay. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
        polylines.clear();
        overlays.clear();
        mapView.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<MultiPointOverlay> getMultiPointOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * A bounds update centres on the bounds and picks the zoom that fits them inside the view less the
     * padding (limited to a quarter of each side); it is fitted again when the view size changes.
     */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        lastCameraUpdate = update;
        apply(update);
        mapView.invalidate();
    }

    /** Where a point is drawn in the MapView: linear around the camera target, 256 * 2^zoom px per 360 degrees. */
    public Point toScreenLocation(LatLng point) {
        // The real map uses the Web Mercator projection, so away from the target's latitude its
        // pixel positions differ from these. Here latitude is scaled just like longitude.
        double k = pixelsPerDegree();
        return new Point((int) Math.round(mapView.getWidth() / 2.0 + (point.longitude - target.longitude) * k),
                (int) Math.round(mapView.getHeight() / 2.0 - (point.latitude - target.latitude) * k));
    }

    public LatLng fromScreenLocation(Point point) {
        double k = pixelsPerDegree();
        return new LatLng(target.latitude - (point.y - mapView.getHeight() / 2.0) / k,
                target.longitude + (point.x - mapView.getWidth() / 2.0) / k);
    }

    /**
     * A user's tap on the marker: calls the OnMarkerClickListener and, if none consumed the click, shows the
     * marker's info window. Returns whether the listener consumed it.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || marker.isRemoved()) {
            return false;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
        return consumed;
    }

    /** A user's tap on the marker's info window: calls the OnInfoWindowClickListener. */
    public void performInfoWindowClick(Marker marker) {
        if (marker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A user's tap on the map at the point: calls the OnMapClickListener. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Draws the MapView into a bitmap and, posted on the main looper, calls both listener methods (status 1). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = mapView.snapshot();
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    /** The screen rectangle of a marker's icon (or of its dot), or null without a position. */
    Rect markerRect(Marker marker) {
        if (marker.getPosition() == null) {
            return null;
        }
        Point p = toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        if (icon == null) {
            return new Rect(p.x - DOT_RADIUS, p.y - DOT_RADIUS, p.x + DOT_RADIUS, p.y + DOT_RADIUS);
        }
        int left = p.x - Math.round(marker.getAnchorU() * icon.getWidth());
        int top = p.y - Math.round(marker.getAnchorV() * icon.getHeight());
        return new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** The screen rectangle of a shown info window: centred just above the marker; null if not shown. */
    Rect infoWindowRect(Marker marker) {
        View window = marker.getInfoWindowView();
        Rect anchor = markerRect(marker);
        if (window == null || anchor == null) {
            return null;
        }
        int left = anchor.centerX() - window.getWidth() / 2;
        return new Rect(left, anchor.top - window.getHeight(), left + window.getWidth(), anchor.top);
    }

    void onViewSizeChanged() {
        if (lastCameraUpdate != null && lastCameraUpdate.getBounds() != null) {
            apply(lastCameraUpdate);
        }
    }

    private void apply(CameraUpdate update) {
        LatLngBounds bounds = update.getBounds();
        if (bounds != null) {
            target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            int width = mapView.getWidth();
            int height = mapView.getHeight();
            if (width > 0 && height > 0) {
                int padX = Math.min(update.getPadding(), width / 4);
                int padY = Math.min(update.getPadding(), height / 4);
                double spanLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
                double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
                double k = Math.min((width - 2 * padX) / spanLng, (height - 2 * padY) / spanLat);
                zoom = clampZoom((float) (Math.log(k * 360 / 256) / Math.log(2)));
            }
        } else {
            if (update.getTarget() != null) {
                target = update.getTarget();
            }
            if (!Float.isNaN(update.getZoom())) {
                zoom = clampZoom(update.getZoom());
            }
        }
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    private static float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }
}
