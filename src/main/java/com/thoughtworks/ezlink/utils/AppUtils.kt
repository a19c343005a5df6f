package com.thoughtworks.ezlink.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity

/**
 * True only for a Huawei maker or brand with Google Play services absent and HMS Core installed.
 * Both package lookups run on every device.
 */
fun isHuaweiWithoutGms(context: Context): Boolean {
    val isHuawei = Build.MANUFACTURER.startsWith("HUAWEI", ignoreCase = true) ||
            Build.BRAND.startsWith("HUAWEI", ignoreCase = true)

    val hasGms = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    val hasHmsCore = try {
        context.packageManager.getPackageInfo("com.huawei.hwid", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    return isHuawei && !hasGms && hasHmsCore
}

fun openTransitLinkApp(context: FragmentActivity) {
    // Null when the app is not installed, in which case nothing is started.
    val launchIntent = context.packageManager.getLaunchIntentForPackage("sg.com.transitlink")
    launchIntent?.let { context.startActivity(it) }
}
