// Stand-in for the AMap SDK's Marker (not served by any registry): carries the title, position and icon
// of its MarkerOptions and an info window view that it gets from the map's InfoWindowAdapter.
package com.amap.api.maps.model;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private final boolean flat;
    private View infoWindow;
    private boolean removed;

    /** Copies the options, so later changes to them do not move this marker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.draggable = options.isDraggable();
        this.flat = options.isFlat();
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    /**
     * Asks the map's InfoWindowAdapter for the window (getInfoWindow, else getInfoContents); without an
     * adapter view a non-empty title is shown as text. Hides the other markers' windows. Does nothing once
     * the marker is removed.
     */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = null;
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        if (view == null && title != null && !title.isEmpty()) {
            TextView text = new TextView(map.getMapView().getContext());
            text.setText(title);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(12, 8, 12, 8);
            view = text;
        }
        if (view == null) {
            return;
        }
        for (Marker other : map.getMarkers()) {
            if (other != this) {
                other.hideInfoWindow();
            }
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        infoWindow = view;
        map.getMapView().invalidate();
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            map.getMapView().invalidate();
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /** The view the adapter gave for the shown info window, or null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    /** Takes the marker (and its info window) off the map. */
    public void remove() {
        hideInfoWindow();
        removed = true;
        map.getMapView().invalidate();
    }

    public boolean isRemoved() {
        return removed;
    }
}
