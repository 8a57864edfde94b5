/*
 * Reports whether a service of the given class appears among ActivityManager's running services,
 * matching on the fully qualified class name.
 */
package com.google.android.apps.secrets.helpers;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Utility class for checking if a service is currently running.
 *
 */
public class ServiceChecker {

    private Context context;

    public ServiceChecker(Context context) {
        this.context = context;
    }

    public boolean isServiceRunning(Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. The loop returns true at the first name
        // match, and false if nothing matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
