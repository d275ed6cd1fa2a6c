/*
 * A start-only service that begins the singleton download when it is created. Since the work
 * starts in onCreate, starting it while it is running begins nothing new, and onStartCommand asks
 * for intent redelivery.
 */
package com.zz.app.arvinlib.version;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdateService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        UpdateManager.getInstance(this).isUpdate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
