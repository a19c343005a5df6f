/*
 * Dialog button listener that finishes the login activity, ignoring both the dialog and which
 * button was pressed.
 */
package com.alipay.iap.android.loglite.biometric3

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricLoginActivity

class BiometricLoginFinishListener(val activity: BiometricLoginActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
