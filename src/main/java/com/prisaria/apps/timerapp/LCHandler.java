package com.prisaria.apps.timerapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * resumed counts only resumes. stopped counts every other callback, including create, start,
 * pause, save and destroy.
 */
public class LCHandler implements Application.ActivityLifecycleCallbacks {
    private int resumed;
    private int stopped;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {stopped++;}

    @Override
    public void onActivityDestroyed(Activity activity) {stopped++;}

    @Override
    public void onActivityResumed(Activity activity) {resumed++;}

    @Override
    public void onActivityPaused(Activity activity) {stopped++;}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {stopped++;}

    @Override
    public void onActivityStarted(Activity activity) {stopped++;}

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        // The logged flag is true only when both counters are equal at this stop.
        Log.w("test", "application is being backgrounded: "
                + (resumed == stopped));
    }
}
