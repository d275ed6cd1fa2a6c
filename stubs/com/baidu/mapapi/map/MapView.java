// Stand-in for the Baidu Map SDK's MapView: a plain view without tiles. It draws its map's markers
// as their icons (bottom centre on the marker's point, higher zIndex on top) and the shown info
// window, projecting positions around the map's centre at its zoom. A tap goes to the info window,
// else to the topmost marker under it, else to the map-click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The point in this view, in pixels, where position is drawn. */
    public Point toScreen(LatLng position) {
        double scale = map.scale();
        return new Point((int) Math.round(getWidth() / 2.0 + (position.longitude - map.target.longitude) * scale),
                (int) Math.round(getHeight() / 2.0 - (position.latitude - map.target.latitude) * scale));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = map.scale();
        return new LatLng(map.target.latitude - (y - getHeight() / 2.0) / scale,
                map.target.longitude + (x - getWidth() / 2.0) / scale);
    }

    /** Where bitmap goes when its bottom centre sits dy pixels below position's point. */
    private Rect place(Bitmap bitmap, LatLng position, int dy) {
        Point p = toScreen(position);
        int left = p.x - bitmap.getWidth() / 2;
        int bottom = p.y + dy;
        return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }

    /** The markers from bottom to top. */
    private List<Marker> drawOrder() {
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort(Comparator.comparingInt(m -> m.zIndex));
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean blinking = false;
        for (Marker marker : drawOrder()) {
            Bitmap icon = marker.currentIcon(getContext());
            if (icon != null) {
                Rect r = place(icon, marker.getPosition(), 0);
                canvas.drawBitmap(icon, r.left, r.top, null);
                blinking |= marker.isBlinking();
            }
        }
        InfoWindow window = map.infoWindow;
        if (window != null) {
            Bitmap bitmap = window.bitmap.getBitmap(getContext());
            Rect r = place(bitmap, window.position, window.yOffset);
            canvas.drawBitmap(bitmap, r.left, r.top, null);
        }
        if (blinking) {
            postInvalidateDelayed(Marker.BLINK_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            tap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    private void tap(int x, int y) {
        InfoWindow window = map.infoWindow;
        if (window != null && place(window.bitmap.getBitmap(getContext()), window.position, window.yOffset).contains(x, y)) {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
            return;
        }
        List<Marker> markers = drawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = marker.currentIcon(getContext());
            if (icon != null && place(icon, marker.getPosition(), 0).contains(x, y)) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
