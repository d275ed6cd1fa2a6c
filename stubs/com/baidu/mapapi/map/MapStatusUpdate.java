// Stand-in for the Baidu Map SDK's MapStatusUpdate: one change of the map's centre and zoom, made
// by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    void applyTo(BaiduMap map) {
        if (bounds != null) {
            // Fitting needs the view's size, so the map resolves it once the view has one.
            map.fit = bounds;
            map.resolveFit();
            return;
        }
        map.resolveFit();
        map.fit = null;
        if (status.target != null) {
            map.target = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            map.zoom = status.zoom;
        }
    }
}
