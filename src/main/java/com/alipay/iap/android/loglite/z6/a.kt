package com.alipay.iap.android.loglite.z6

import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

/** The KYC result of [KycHelper]'s launcher for owner type [type]: passed to the helper's callback. */
class a(private val helper: KycHelper, private val type: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        helper.callback?.onKycVerified(result)
    }
}
