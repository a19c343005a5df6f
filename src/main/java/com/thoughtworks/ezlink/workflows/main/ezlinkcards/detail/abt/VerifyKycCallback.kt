/*
 * Reacts to a KYC status check made before blocking a card. A verified status goes straight to the
 * fragment's block screen. Otherwise a dialog that cannot be cancelled offers to start KYC
 * verification through the presenter's helper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback

class VerifyKycCallback(val fragment: AbtCardDetailFragment) : CheckKycStatusCallback{
    override fun onStatus(status: Boolean) {
        if(status){
            fragment.startBlockActivity()
        }else{
            // No dialog is shown if the fragment has no activity.
            fragment.activity?.let {
                CustomDialog.Builder(
                    it,
                    0
                ).apply {
                    cancelable = false
                    // The presenter is cast to AbtCardDetailPresenter to reach its kycHelper; the
                    // negative button only dismisses the dialog.
                    setPositiveButton(R.string.continue_label) { _, _ -> (fragment.presenter as AbtCardDetailPresenter).kycHelper.startKycVerification() }
                    setNegativeButton(R.string.cancel_grey_lowercase) { dialog, _ -> dialog.dismiss() }
                    positiveColor = R.color.palette_primary_dark_blue
                    setTitle(R.string.verify_your_identity_to_block_card)
                    setMessage(fragment.getString(R.string.complete_a_one_time_myinfo_verification_using_singpass_to_confirm_your_identity_and_protect_your_account_from_fraudulent_activities))
                }.build().show()
            }
        }
    }

    override fun onError(e: Throwable) {
        // Errors without a message are dropped; the rest go to showError with code 0.
        e.message?.let { fragment.showError(0, it) }
    }

}
