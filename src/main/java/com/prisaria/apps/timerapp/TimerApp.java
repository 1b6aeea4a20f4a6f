/*
 * Registers one LCHandler at startup so it receives lifecycle callbacks for every activity.
 */
package com.prisaria.apps.timerapp;

import android.app.Application;

public class TimerApp extends Application{

    @Override
    public void onCreate()
    {
        super.onCreate();

        registerActivityLifecycleCallbacks(new LCHandler());
    }
}
