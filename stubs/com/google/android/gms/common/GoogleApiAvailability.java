/*
 * Stand-in for Google Play services' GoogleApiAvailability (play-services-base; the Play services app
 * is a host service): answers from this device's package manager whether the Google Play services
 * package is installed, enabled and recent enough (ConnectionResult codes).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 SUCCESS, 1 SERVICE_MISSING, 2 SERVICE_VERSION_UPDATE_REQUIRED, 3 SERVICE_DISABLED. */
    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.getLongVersionCode() < minApkVersion) return 2;
        if (info.applicationInfo != null && !info.applicationInfo.enabled) return 3;
        return 0;
    }
}
