/*
 * Builds a device display name: the title-cased model when it already starts with the
 * manufacturer, otherwise the title-cased manufacturer, a space and the unchanged model.
 */
package com.thoughtworks.ezlink.utils;

import android.os.Build;

public abstract class DeviceUtils {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && model.startsWith(manufacturer)) {
            return StringUtils.toTitleCase(model);
        } else {
            return StringUtils.toTitleCase(manufacturer) + " " + model;
        }
    }
}
