package com.thoughtworks.ezlink.workflows.biometric

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginActivity

/** Opens the fingerprint login set-up screens. */
object BiometricViewUtils {

    /**
     * Set-up starts at the password check (BiometricLoginActivity), through [launcher] when one is
     * given. A device that cannot scan a finger ([cannotAuthenticate]) only gets an alert.
     */
    @JvmStatic
    fun showBiometricSetup(activity: Activity, cannotAuthenticate: Boolean, launcher: ActivityResultLauncher<Intent>?) {
        if (cannotAuthenticate) {
            UiUtils.createAlertDialog(activity, activity.getString(R.string.biometric_setup_unavailable_title),
                activity.getString(R.string.biometric_setup_unavailable_message), R.string.ok, -1, null, null).show()
            return
        }
        val intent = Intent(activity, BiometricLoginActivity::class.java)
        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
    }
}
