/*
 * Sets or clears one appearance flag on a window's insets controller.
 */
package com.alipay.iap.android.loglite.lifecycle3;

import android.view.WindowInsetsController;

public abstract class SystemBarsAppearance {
    public static void disableLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 limits the change to that bit, leaving other flags alone; value 0 clears the bit
        // and value 8 sets it.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void enableLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
