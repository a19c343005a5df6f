/*
 * Stand-in for Firebase Crashlytics (a Google service, not reachable here): its device checks, done as
 * the SDK does them.
 */
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

public class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || androidId == null;
    }

    /** True on a device that looks rooted: test-keys build, Superuser.apk or su (not counted on an emulator). */
    public static boolean isRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) return true;
        if (new File("/system/app/Superuser.apk").exists()) return true;
        return !isEmulator && new File("/system/xbin/su").exists();
    }
}
