package com.google.android.apps.secrets.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Utility class with display helper methods.
 */
public final class DisplayUtils {

    /**
     * Converts pixels to dp based off the given screen density.
     *
     * @param px Pixels we wish to convert
     * @param dpi Current screen DPI (see {@link android.util.DisplayMetrics})
     * @return scaled pixels
     */
    public static float pxToDp(float px, float dpi) {
        // DENSITY_DEFAULT is 160, so 320 px at 480 dpi is 320 / 3, about 106.7 dp.
        return px / (dpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Converts dp to pixels based off the system display density.
     * See {@link Resources#getSystem()}.
     */
    public static int dpToPx(int dp) {
        // Uses the system display metrics, not a Context's, so per-context density overrides are
        // ignored. At density 2.625, 10 dp gives 26.25, which rounds to 26.
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * Returns true if the smallest width of this device is at least the given width.
     * <p>
     *     Note: This checks the smallest screen width of the device. Do not
     *     use this for checking if the device is in landscape orientation.
     *
     * @param context Activity context
     */
    public static boolean isSmallestWidthAtLeast(Context context, int width) {
        // The check is inclusive: a 600 dp smallest width passes a threshold of 600.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= width;
    }

    /**
     * Returns true if the screen width of this device is at least given width.
     * <p>
     *     Note: This checks the current screen width of the device, which
     *     changes with the orientation.
     *
     * @param context Activity context
     */
    public static boolean isScreenWidthAtLeast(Context context, int width) {
        // Inclusive as well, and the result can flip when the device rotates.
        return context.getResources().getConfiguration().screenWidthDp >= width;
    }

}
