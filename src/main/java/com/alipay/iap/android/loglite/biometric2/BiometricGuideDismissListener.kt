/*
 * Handles a button press on the biometric guide dialog. Kind 0 first opens the biometric dialog
 * through BiometricViewUtils, passing whether canAuthenticate returned a nonzero code, and any
 * other kind skips that step. Both branches then write false to is_show_biometric_login_dialog in
 * the per-client preference file user_account_<clientId> and dismiss the fragment.
 */
package com.alipay.iap.android.loglite.biometric2

import android.content.DialogInterface
import com.alipay.iap.android.loglite.ewallet.BiometricGuideCallback
import com.thoughtworks.ezlink.data.source.UserAccountRepository
import com.thoughtworks.ezlink.utils.SharedPreferenceUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricGuideDialogFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricViewUtils

class BiometricGuideDismissListener(
    @JvmField val fragment: BiometricGuideDialogFragment,
    @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val context = fragment.requireActivity()
                // Any nonzero result from canAuthenticate sets shouldAlert; only 0 leaves it
                // false.
                val shouldAlert = fragment.biometricHelper.biometricManager.canAuthenticate() != 0
                BiometricViewUtils.showBiometricDialog(context, shouldAlert, BiometricGuideCallback(fragment, 16))
                // userAccountDataSource must be a UserAccountRepository, or this cast throws
                // ClassCastException.
                val repository = fragment.userAccountDataSource as UserAccountRepository
                val clientId = fragment.accountUtil.clientId
                val localDataSource = repository.localDataSource
                val prefName = "user_account_$clientId"
                // The preference name embeds the client id, so each account keeps its own flag; it
                // is written whichever button was pressed.
                SharedPreferenceUtils.putBoolean(localDataSource.context, prefName, "is_show_biometric_login_dialog", false)
                // dismissAllowingStateLoss lets the dismissal go ahead even after the activity has
                // saved its state, where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val repository = fragment.userAccountDataSource as UserAccountRepository
                val clientId = fragment.accountUtil.clientId
                val localDataSource = repository.localDataSource
                val prefName = "user_account_$clientId"
                SharedPreferenceUtils.putBoolean(localDataSource.context, prefName, "is_show_biometric_login_dialog", false)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
