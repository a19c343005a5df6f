package com.thoughtworks.ezlink.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity

/**
 * True only on a device whose manufacturer or brand starts with HUAWEI, in any case, where the
 * Google Play services package is absent and the HMS Core package is present; a HUAWEI phone with
 * both packages gives false.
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

/**
 * Does nothing when the package has no launch intent, such as when it is not installed.
 */
fun openTransitLinkApp(context: FragmentActivity) {
    val launchIntent = context.packageManager.getLaunchIntentForPackage("sg.com.transitlink")
    launchIntent?.let { context.startActivity(it) }
}

/** Opens the new app when it is installed, else its store page. */
fun openNewApp(activity: Activity) {
    // The store fallback goes through openUrl, so a device with no store app simply does nothing.
    val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.example.transitapp")
    if (launchIntent != null) activity.startActivity(launchIntent)
    else AppUtils.openUrl(activity, "market://details?id=com.example.transitapp")
}

/** Intents to other apps (mail, share, store, browser) and checks on installed apps. */
object AppUtils {
    /**
     * Both isSimplyGoInstalled and isTargetAppInstalled check this package.
     */
    private const val SIMPLY_GO_PACKAGE = "com.example.transitapp"
    private const val TRANSIT_LINK_PACKAGE = "sg.com.transitlink"

    @JvmStatic
    fun createEmailIntent(email: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))

    @JvmStatic
    fun createShareIntent(text: CharSequence): Intent =
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // NEW_TASK is added so that a plain Context, and not only an Activity, can start the view
        // intent.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // no app on the device opens this link
        }
    }

    /**
     * Opens this app's own store page, built from its package name.
     */
    @JvmStatic
    fun openAppStore(activity: Activity) = openUrl(activity, "market://details?id=" + activity.packageName)

    /**
     * Finishes this activity and every activity below it in the task that shares its affinity.
     */
    @JvmStatic
    fun exitApp(activity: Activity) = activity.finishAffinity()

    @JvmStatic
    fun isHuaweiDevice(context: Context): Boolean =
        Build.MANUFACTURER.startsWith("HUAWEI", ignoreCase = true) || Build.BRAND.startsWith("HUAWEI", ignoreCase = true)

    @JvmStatic
    fun isSimplyGoInstalled(context: Context): Boolean = isInstalled(context, SIMPLY_GO_PACKAGE)

    @JvmStatic
    fun isTargetAppInstalled(context: Context): Boolean = isInstalled(context, SIMPLY_GO_PACKAGE)

    @JvmStatic
    fun isTransitLinkAppInstalled(context: Context): Boolean = isInstalled(context, TRANSIT_LINK_PACKAGE)

    @JvmStatic
    fun downloadTransitLinkApp(activity: FragmentActivity) = openUrl(activity, "market://details?id=$TRANSIT_LINK_PACKAGE")

    /** Opens TransitLink when it is installed, else its store page. */
    @JvmStatic
    fun performAppAction(activity: FragmentActivity) =
        if (isTransitLinkAppInstalled(activity)) openTransitLinkApp(activity) else downloadTransitLinkApp(activity)

    /**
     * getPackageInfo with no flags serves only as an existence probe; its result is discarded.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
