package com.calmetec.app.base;

import com.calmetec.app.service.LocationService;
import com.zz.app.arvinlib.base.ZZBaseApplication;

/**
 * The app's Application: the library's base plus the shared location service the map screens
 * use.
 */
public class SCApplication extends ZZBaseApplication {

    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(getApplicationContext());
    }
}
