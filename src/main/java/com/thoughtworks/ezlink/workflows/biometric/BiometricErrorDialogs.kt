package com.thoughtworks.ezlink.workflows.biometric

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.R

/** A failed fingerprint check told over the login or set-up screen: a title, what happened, OK. */
open class BiometricErrorDialog(private val title: Int, private val message: Int) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).create()
}

/** Too many wrong fingers: the sensor is locked for a while. */
class BiometricFailMultipleTryFragment : BiometricErrorDialog(
    R.string.str_biometric_validation_failure_title, R.string.str_biometric_validation_failure_error_desc) {
    companion object { const val INIT_MARKER = 0 }
}

/** The sensor is locked until the device is unlocked another way. */
class BiometricErrorLockedFragment : BiometricErrorDialog(
    R.string.str_biometric_validation_failure_title, R.string.str_biometric_validation_failure_desc) {
    companion object { const val INIT_MARKER = 1 }
}

/** Any other fingerprint error. */
class BiometricErrorCommonFragment : BiometricErrorDialog(
    R.string.biometric_something_went_wrong, R.string.str_biometric_invalid_screen_desc) {
    companion object { const val INIT_MARKER = 2 }
}
