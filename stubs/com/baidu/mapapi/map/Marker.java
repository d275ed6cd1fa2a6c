// Stand-in for the Baidu Map SDK's Marker: an icon at a position on its map, carrying the
// caller's extra info. A marker with several icons shows them in turn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Marker extends Overlay {

    /** How long a blinking marker shows each of its icons. */
    static final long BLINK_MS = 500;

    private final BaiduMap map;
    private final List<BitmapDescriptor> icons;
    final int zIndex;
    private LatLng position;
    private boolean visible = true;
    private Bundle extraInfo;

    Marker(BaiduMap map, LatLng position, List<BitmapDescriptor> icons, int zIndex) {
        this.map = map;
        this.position = position;
        this.icons = icons;
        this.zIndex = zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.view.invalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.view.invalidate();
    }

    boolean isBlinking() {
        return icons.size() > 1;
    }

    /** The icon shown now, or null when the marker shows nothing. */
    Bitmap currentIcon(Context context) {
        if (!visible || position == null || icons.isEmpty()) {
            return null;
        }
        int frame = (int) ((SystemClock.uptimeMillis() / BLINK_MS) % icons.size());
        return icons.get(frame).getBitmap(context);
    }
}
