package com.google.android.apps.secrets.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.google.android.apps.secrets.R;

import timber.log.Timber;

/**
 * Helper class for custom tabs.
 */
public class CustomTabsHelper {

    public CustomTabsHelper() {
    }

    // Static Methods

    /**
     * Builds and opens a custom tab for the given uri.
     * @param context Activity context
     * @param uri Url we wish to open in the custom tab.
     */
    public static void openCustomTab(Context context, Uri uri) {
        Intent intent = buildCustomTabIntent(context, uri);
        // A device with no app for the intent throws ActivityNotFoundException. It is caught and
        // logged, so the call returns without opening anything.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "There was a problem start the browser intent");
        }
    }

    /**
     * Builds a custom tab intent for the given uri.
     */
    public static Intent buildCustomTabIntent(Context context, Uri uri) {
        // The toolbar color and back icon are resolved on every call, and the icon bitmap is
        // decoded anew each time.
        int primaryColor = ContextCompat.
                getColor(context, R.color.primary);
        Bitmap arrowBack = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.ic_arrow_back);
        // Create a Builder and include our desired behaviors
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.setToolbarColor(primaryColor).setShowTitle(true).setCloseButtonIcon(arrowBack)
                .addDefaultShareMenuItem().build();

        // Point the built intent at the given Url
        Intent intent = customTabsIntent.intent;
        // Only the url is set on the built intent, so callers may start it themselves or add flags
        // first.
        intent.setData(uri);
        return intent;
    }
}
