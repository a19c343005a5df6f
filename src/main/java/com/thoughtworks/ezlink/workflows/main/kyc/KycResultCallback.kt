package com.thoughtworks.ezlink.workflows.main.kyc

import com.thoughtworks.ezlink.models.KycAuthorizeResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

/** The answer to [KycActivity]'s MyInfo authorisation: [kind] 0 the authorisation (its consent page opens), 1 the error. */
class KycResultCallback(private val activity: KycActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        UiUtils.setProgressVisible(activity, false)
        if (kind == 0) {
            activity.openMyInfo(value as KycAuthorizeResponse)
        } else {
            ErrorUtils.handleError(value as Throwable) { message -> activity.showMessage(message) }
        }
    }
}
