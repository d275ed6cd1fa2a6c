// Stand-in for the Baidu Map SDK's BaiduMap: the state of one MapView (centre, zoom, markers, the
// shown info window, click listeners). No tiles and no animation: a status change applies at once.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final float MAX_ZOOM = 21f;

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    /** The real SDK's default centre (Beijing) and zoom. */
    LatLng target = new LatLng(39.914935, 116.403119);
    float zoom = 12f;
    /** A box still to be fitted into the view once it has a size. */
    LatLngBounds fit;
    InfoWindow infoWindow;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.invalidate();
    }

    /** Removes all markers and the info window. */
    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        markers.add((Marker) overlay);
        view.invalidate();
        return overlay;
    }

    /** Pixels per degree at the current zoom, after fitting a pending box if the view has a size. */
    double scale() {
        resolveFit();
        return 256 * Math.pow(2, zoom) / 360;
    }

    void resolveFit() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (fit == null || w == 0 || h == 0) {
            return;
        }
        LatLngBounds bounds = fit;
        fit = null;
        if (bounds.northeast == null) {
            return;
        }
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
        // An eighth of the smaller side stays free on each side for the icons.
        double margin = Math.min(w, h) / 4.0;
        double fitScale = Math.min((w - margin) / (ne.longitude - sw.longitude),
                (h - margin) / (ne.latitude - sw.latitude));
        zoom = (float) Math.min(MAX_ZOOM, Math.log(fitScale * 360 / 256) / Math.log(2));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
