package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking

import android.content.DialogInterface
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycContract

/**
 * Continue on the verify-identity dialog: keeps the subtype for the re-check and opens the
 * identity verification, whose RESULT_OK re-runs ReportLostActivity.verifyKycThenNominate.
 */
class ContinueClickListener(private val activity: ReportLostActivity, private val subType: String?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.subType = subType
        val options = KycOptions(
            activity.getString(R.string.kyc_alipay_success_content),
            activity.getString(R.string.kyc_alipay_purpose_content))
        activity.launcher.launch(VerifyKycContract().createIntent(activity, options))
    }
}
