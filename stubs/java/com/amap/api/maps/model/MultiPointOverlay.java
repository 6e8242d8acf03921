// Stand-in for the AMap SDK's MultiPointOverlay (not served by any registry): many points drawn with one
// icon; keeps its items.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPointOverlay {

    private final AMap map;
    private final BitmapDescriptor icon;
    private List<MultiPointItem> items = Collections.emptyList();

    public MultiPointOverlay(AMap map, MultiPointOverlayOptions options) {
        this.map = map;
        this.icon = options.getIcon();
    }

    public void setItems(List<MultiPointItem> items) {
        this.items = items == null ? Collections.<MultiPointItem>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(items));
        map.getMapView().invalidate();
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
