package com.thoughtworks.ezlink.workflows.main.kyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens [KycActivity] with the options given; the result is whether the user ended verified. */
class VerifyKycContract : ActivityResultContract<KycOptions, Boolean>() {
    override fun createIntent(context: Context, input: KycOptions): Intent {
        KycConstants.kycOptions = input
        return Intent(context, KycActivity::class.java).putExtra("arg_kyc_option", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
