package com.google.android.apps.secrets.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.secrets.R;

/**
 * Simple class for creating navigation events from app to app on the device.
 */
public class AppNavigator {

    private final Context context;

    public AppNavigator(Context context) {
        this.context = context;
    }

    /**
     * Launches an app with the specified package name. If the package is not installed, does nothing
     * and returns false, otherwise returns true.
     */
    public boolean launchApp(String packageName) {
        Intent app = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        if (app == null) {
            return false;
        } else {
            app.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed when the context is not an Activity. setFlags replaces any flags
            // the launch intent already had.
            app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(app);
            return true;
        }
    }

    /**
     * Opens an app on the play store.
     *
     * @param packageName The package details for the play store page to be loaded.
     */
    public void openPlayStorePage(String packageName) {
        // Try to open the app on the Play Store app first.
        try {
            // The package name is formatted into the string resource to build the store URI.
            String uri = context.getString(R.string.google_play_app_page_uri, packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException anfe) {
            // No activity handles the Play Store URI, so fall back to the web page URL.
            String url = context.getString(R.string.google_play_app_page_url, packageName);
            // This fallback uses the same package name in the web URL form.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
