/*
 * Show callback that finishes setting up a dialog once it is on screen, choosing by type how to
 * treat target. Types 0 to 4 and the fallback cast the dialog to AlertDialog and rewire or restyle
 * its buttons; type 5 ignores the dialog and hands target to
 * TroubleshootingResultDialogFragment.populateResult. The cast of target must match the type, or a
 * ClassCastException is thrown.
 */
package com.alipay.iap.android.loglite.dialog

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.NetworkRequestDialogFragment
import com.thoughtworks.ezlink.workflows.changemobile.ChangeMobileDialogFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.EWalletSetupHelpActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TroubleshootingResultDialogFragment
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

class DialogShowListener(val target: Any, val type: Int) : DialogInterface.OnShowListener {

    // type picks which screen's dialog buttons are set up
    override fun onShow(dialog: DialogInterface) {
        when (type) {
            0 -> {
                val fragment = target as NetworkRequestDialogFragment
                (dialog as AlertDialog).run {
                    // Buttons are fetched here because getButton returns null until the
                    // AlertDialog has been created. Setting a listener straight on the button
                    // replaces the default one, which dismisses the dialog after any click.
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            NetworkDialogClickListener(
                                    fragment,
                                    0
                            )
                    )
                    getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                            NetworkDialogClickListener(
                                    fragment,
                                    1
                            )
                    )
                    // Key events go to a DialogKeyListener for the same fragment; the 0 and 1
                    // given to NetworkDialogClickListener are the only difference between the two
                    // button listeners.
                    setOnKeyListener(DialogKeyListener(fragment, 0))
                }
                // init runs after the listeners are attached, and again on every later show of the
                // dialog.
                fragment.init()
            }
            1 -> {
                val fragment = target as ChangeMobileDialogFragment
                (dialog as AlertDialog).run {
                    // Only labels and colours change here; the buttons keep the click behaviour
                    // given when the dialog was built.
                    getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.yes_proceed)
                    val textView =
                            getButton(AlertDialog.BUTTON_NEGATIVE)
                    textView.setTextColor(fragment.resources.getColor(R.color.talritix_grey_cancel))
                    textView.setText(R.string.no)
                }
            }
            2 -> {
                val activity = target as ForgotPasswordActivity
                (dialog as AlertDialog).run {
                    val textViewCancel =
                            getButton(AlertDialog.BUTTON_NEGATIVE)
                    val textViewOk = getButton(AlertDialog.BUTTON_POSITIVE)
                    textViewCancel.setTextColor(activity.resources.getColor(R.color.talritix_grey_cancel))
                    // Turning off all-caps shows both labels in the casing of their text.
                    textViewCancel.isAllCaps = false
                    textViewOk.isAllCaps = false
                }
            }
            3 -> {
                val activity = target as EWalletSetupHelpActivity
                (dialog as AlertDialog).run {
                    val negativeButton =
                            getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(activity.resources.getColor(R.color.talritix_grey_cancel))
                }
            }
            4 -> {
                val fragment = target as EWalletTopUpFragment
                (dialog as AlertDialog).run {
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            fragment.resources.getColor(
                                    R.color.talritix_grey_cancel
                            )
                    )
                }
            }
            5 -> {
                val fragment = target as TroubleshootingResultDialogFragment
                // This branch never touches the dialog, so it works for any DialogInterface, not
                // just an AlertDialog.
                TroubleshootingResultDialogFragment.populateResult(fragment)
            }
            else -> {
                // Every type other than 0 to 5, including negative ones, lands here and must carry
                // a TFAActivity.
                val activity = target as TFAActivity
                (dialog as AlertDialog).run {
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.resources.getColor(R.color.talritix_grey_cancel))
                }
            }
        }
    }
}
