/*
 * Only resume and pause matter; a pause clears d() only when it is for the recorded activity.
 */
package com.google.android.gms.games.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the games library's activity tracker: d() is the activity now resumed, followed
 * through the Application's lifecycle callbacks.
 */
public final class u_2 implements Application.ActivityLifecycleCallbacks {
    private Activity resumed;

    public u_2(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity d() {
        return resumed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
