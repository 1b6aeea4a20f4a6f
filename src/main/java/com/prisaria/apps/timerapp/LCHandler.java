package com.prisaria.apps.timerapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * resumed counts resumes, started counts starts and stopped counts stops. Every start is matched by
 * a stop, so the two are equal once no activity of the app is visible.
 */
public class LCHandler implements Application.ActivityLifecycleCallbacks {
    private int resumed;
    private int started;
    private int stopped;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {resumed++;}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {started++;}

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        // The logged flag is true only when every started activity has stopped.
        Log.w("test", "application is being backgrounded: "
                + (started == stopped));
    }
}
