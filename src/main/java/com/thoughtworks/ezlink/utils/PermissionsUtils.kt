/*
 * Checks the camera permission and branches three ways. When it is granted, the callback runs at
 * once. When it is denied and the system reports that no rationale is needed,
 * AppSettingDialogFragment is shown with the given title and message. When a rationale should be
 * shown, nothing happens.
 */
package com.thoughtworks.ezlink.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.thoughtworks.ezlink.base.views.AppSettingDialogFragment

class PermissionsUtils {
    companion object {
        fun requestCameraPermission(
            activity: Activity,
            manager: FragmentManager,
            permissionCallback: () -> Unit,
            settingTitle: String,
            settingMessage: String
        ) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            )
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                permissionCallback()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                // shouldShowRequestPermissionRationale is also false before the permission has
                // ever been requested, so this dialog appears in that case as well as after a
                // permanent denial.
                AppSettingDialogFragment.newInstance(
                    settingTitle,
                    settingMessage
                ).show(manager, "AppSettingDialogFragment")
            }
        }
    }
}
