/*
 * Darkens a color by lowering its HSV value (brightness) by 0.25, clamped at 0, so a value of 0.2
 * becomes black.
 */
package com.google.android.apps.secrets.helpers;

import android.graphics.Color;

/**
 * Helper class for color related function.
 */
public class ColorUtils {

    private static final float DARKEN_LEVEL = 0.25f; // out of 1

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] - DARKEN_LEVEL < 0.0f ? 0.0f : hsv[2] - DARKEN_LEVEL;
        // HSVToColor without an alpha returns an opaque color, so the input's alpha is not kept.
        return Color.HSVToColor(hsv);
    }

}
