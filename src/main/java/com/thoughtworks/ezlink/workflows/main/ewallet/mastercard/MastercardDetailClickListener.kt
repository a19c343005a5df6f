/*
 * Handles every clickable control on MastercardDetailActivity with one class, where the id fixed
 * at construction picks the action. Most branches read the activity's viewModel.cardState to
 * choose between the locked-card dialog, biometric or PIN authentication, hiding the card, or
 * doing nothing. Copy actions read card fields and pass plain text to the activity's
 * copyToClipboard. The lock confirmation dialog passes the actual lock request on to
 * MastercardDetailDialogListener with id 0.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.ui.dialog.CustomDialog

class MastercardDetailClickListener(
    val activity: MastercardDetailActivity,
    val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                // Id 0 opens TapAndPayActivity without checking card state.
                activity.startActivity(
                    Intent(
                        activity,
                        TapAndPayActivity::class.java
                    )
                )
            }
            // Id 1 first requires Play services to report SUCCESS at the library's own version
            // code, and only then looks at the card state.
            1 -> {
                // Any other status, including an outdated Play services version, shows the
                // unavailable message instead.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        activity,
                        GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                    ) == ConnectionResult.SUCCESS
                ) {
                    if (activity.viewModel.cardState.value == CardState.LOCKED) { // If card is locked

                        activity.showLockedCardDialog()
                    } else { // if card is NOT locked
                        // Each click adds a new observer tied to the activity lifecycle, and each
                        // result is passed to handleTavDetails.
                        activity.viewModel.getTavDetails()
                            .observe(activity) { activity.handleTavDetails(it) }
                    }
                } else {
                    CustomSnackbar.showMessage(
                        activity.window
                            .decorView
                            .findViewById<ViewGroup>(android.R.id.content),
                        R.layout.snackbar_common,
                        activity.getString(R.string.msg_google_play_feature_not_available)
                    )
                }
            }
            2 -> {
                // Id 2 shows the locked dialog for a locked card and asks for authentication for a
                // hidden one. VISIBLE, null or any other state is ignored.
                when (activity.viewModel.cardState.value) {
                    CardState.LOCKED -> {
                        activity.showLockedCardDialog()
                    }
                    CardState.HIDE -> {
                        if (activity.accountUtil.canUseBiometricLogin())
                            activity.showBiometricAuthFragment()
                        else {
                            // The false argument is the needRedirectToPbaCardDetail flag, as it is
                            // named in the id 3 branch.
                            activity.showPinInputDialog(false)
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            3 -> {
                // Id 3 toggles visibility: HIDE must pass biometric or PIN authentication first,
                // while VISIBLE switches straight back to HIDE with no check. LOCKED and other
                // states do nothing.
                when (activity.viewModel.cardState.value) {
                    CardState.HIDE -> {
                        if (activity.accountUtil.canUseBiometricLogin())
                            activity.showBiometricAuthFragment()
                        else {
                            activity.showPinInputDialog(needRedirectToPbaCardDetail = false)
                        }
                    }
                    CardState.VISIBLE -> {
                        activity.viewModel.cardState.value = CardState.HIDE
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            4 -> {
                // Whitespace is stripped before copying, so a displayed "1234 5678" is copied as
                // "12345678".
                activity.firebaseHelper.logSimpleEvent("pbw_card_details_copied")
                activity.viewModel.cardNumber
                    .filterNot { it.isWhitespace() }
                    .run {
                        activity.copyToClipboard(this)
                    }
            }
            5 -> {
                // The expiry text loses its slash, so "12/30" is copied as "1230". The cast throws
                // if dateText does not hold a TextView.
                activity.copyToClipboard(
                    (activity.dateText.value as TextView)
                        .text.toString()
                        .replace("/", "")
                )
            }
            6 -> {

                // The security code is copied exactly as displayed, with no characters removed.
                activity.copyToClipboard(
                    (activity.securityCodeText.value as TextView)
                        .text.toString()
                )
            }
            else -> {
                // Any other id is the lock action. An already locked card only shows the locked
                // dialog.
                if (activity.viewModel.cardState.value == CardState.LOCKED) {
                    activity.showLockedCardDialog()

                } else {
                    // The confirmation is made non-cancelable. Cancel has no listener, and the
                    // positive button hands locking to MastercardDetailDialogListener id 0.
                    CustomDialog.Builder(activity, 0)
                        .apply {
                            title = activity.getString(R.string.confirm_to_lock_card)
                            message = activity.getString(R.string.once_locked_all_payments_via)
                            setNegativeButton(
                                R.string.cancel,
                                null
                            )
                            setPositiveButton(
                                R.string.lock_card,
                                MastercardDetailDialogListener(
                                    activity,
                                    0
                                )
                            )
                            cancelable = false
                        }
                        .build().show()
                }
            }
        }
    }
}
