package com.calmetec.app.service;

import com.baidu.mapapi.model.LatLng;
import com.calmetec.app.map.GPSUtil;

/**
 * Coordinate helpers for the Baidu map.
 */
public class Utils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GPS (WGS-84) to Baidu's BD-09: first to GCJ-02, then the BD-09 rotation and shift.
     */
    public static LatLng convertGPSToBaidu(LatLng gps) {
        double[] gcj = GPSUtil.gps84_To_Gcj02(gps.latitude, gps.longitude);
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
