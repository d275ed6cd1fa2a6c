package com.calmetec.app.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's location from the platform's LocationManager (GPS and network providers), handed
 * to the registered listeners as BDLocation (WGS-84, type 61 for GPS, 161 for network) on the
 * main thread. One instance lives in SCApplication; the map screens start it in onStart and stop
 * it in onStop.
 */
public class LocationService {

    private static final String TAG = "LocationService";

    private LocationManager mLocationManager;
    private List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();

    private LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        // Abstract before API 30, so implemented here for older devices.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Requests updates from the GPS and network providers the device has (every second) and
     * delivers the newest last known location at once. Without the location permission nothing
     * is delivered and the SecurityException is logged.
     */
    public void start() {
        try {
            Location last = null;
            List<String> providers = mLocationManager.getAllProviders();
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!providers.contains(provider)) {
                    continue;
                }
                mLocationManager.requestLocationUpdates(provider, 1000, 0, mPlatformListener, Looper.getMainLooper());
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "location permission missing", e);
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mPlatformListener);
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        bdLocation.setRadius(location.getAccuracy());
        bdLocation.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        bdLocation.setCoorType("wgs84");
        for (BDAbstractLocationListener listener : mListeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
