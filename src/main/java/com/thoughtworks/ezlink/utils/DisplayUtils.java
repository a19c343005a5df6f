package com.thoughtworks.ezlink.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class DisplayUtils {
    /**
     * This method converts density independent pixels to device specific pixels.
     *
     * @param context Resource context
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent Pixels equivalent to dp according to device
     */
    public static float dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so 10 dp on a 480 dpi screen gives 30.0 px. There is no rounding
        // here.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * This method converts scaled pixels to device specific pixels, rounded by adding 0.5.
     *
     * @param context Resource context
     * @param sp      A value in sp (Scaled pixels) unit which is unit for fontSize
     */
    public static float spToPx(Context context, int sp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // scaledDensity includes the user's font scale. Adding 0.5 only rounds once the caller
        // casts to int. For example, 14 sp at a scaledDensity of 3.0 gives 42.5, which casts to
        // 42.
        return sp * metrics.scaledDensity + 0.5F;
    }
}
