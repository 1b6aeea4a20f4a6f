package com.prisaria.apps.timerapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service that MainActivity starts; it binds nothing.
 */
public class AppSer extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
