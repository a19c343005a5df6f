/*
 * Passes the Boolean from an activity result straight to the helper's callback through
 * onKycVerified. Every branch, including any unlisted value, runs the same cast and call, so
 * branch never changes the outcome.
 */
package com.alipay.iap.android.loglite.listeners3

import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

/** Forwards a KYC verification result to the helper's callback; all branches behave alike. */
class KycVerifyResultCallback(val helper: KycHelper, val branch: Int) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(activityResult: Boolean) {
        when (branch) {
            0 -> {
                // The parameter is already a Boolean, so this cast cannot fail.
                activityResult as Boolean
                // When helper.callback is null, the result is dropped with no error.
                helper.callback?.onKycVerified(activityResult)
            }
            1 -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
            2 -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
            3 -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
            4 -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
            5 -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
            else -> {
                activityResult as Boolean
                helper.callback?.onKycVerified(activityResult)
            }
        }
    }
}
