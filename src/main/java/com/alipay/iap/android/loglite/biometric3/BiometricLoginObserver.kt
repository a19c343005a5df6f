/*
 * Applies values emitted to the login activity, and mode decides how each value is cast and shown.
 * Mode 0 takes a status and message pair, mode 1 an account to set up, mode 2 an error string, and
 * any other mode the current input text. A value of the wrong type throws ClassCastException in
 * the cast.
 */
package com.alipay.iap.android.loglite.biometric3

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginActivity
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSetupActivity

class BiometricLoginObserver(val activity: BiometricLoginActivity, val mode: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val resString: String?
        when (mode) {
            0 -> {
                // The first element is compared against the literal "LOCKED". The second element
                // is the text shown to the user and may be null.
                val rsp = o as Pair<*, *>
                val message = rsp.second as String?
                when {
                    "LOCKED" == rsp.first -> {
                        activity.binding.submitButton.isEnabled = false
                        // Submit stays disabled, and the dialog's button listener finishes the
                        // activity, so a locked result ends this screen.
                        UiUtils.createAlertDialog(activity, activity.getString(R.string.biometric_verification_failed), message, R.string.ok_blue, -1, BiometricLoginFinishListener(activity), null).show()
                    }
                    else -> {
                        activity.binding.submitButton.isEnabled = true
                        // The snackbar is anchored to the window's content view rather than to a
                        // view in the binding.
                        CustomSnackbar.showMessage(activity.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                                R.layout.snackbar_common, message)
                    }
                }
            }
            1 -> {
                activity.binding.passwordLayout.error = null
                val intent = Intent(activity, BiometricSetupActivity::class.java)
                intent.putExtra("ARGS_ACCOUNT", o as SimpleAccount)
                activity.startActivity(intent)
                // Finishing right after starting the setup activity keeps back navigation from
                // returning to login.
                activity.finish()
            }
            2 -> {
                val errorString = o as String?
                activity.binding.passwordLayout.error = errorString
                // The submit button's background is changed here, and no branch of this observer
                // sets it back.
                activity.binding.submitButton.setBackgroundResource(R.color.lighter)
                activity.binding.submitButton.isEnabled = false
            }
            else -> {
                resString = o as String?
                activity.binding.passwordLayout.error = null
                // The error is cleared, and submit is enabled only when StringUtils reports the
                // text as non-empty.
                activity.binding.submitButton.isEnabled = !StringUtils.isEmpty(resString)
            }
        }
    }
}
