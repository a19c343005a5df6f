package com.alipay.iap.android.loglite.ewallet

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendPresenter
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitPresenter
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginPresenterV2

/**
 * Callback shared by the sign-in screens; kind selects the body, target is the object it works on.
 * As an error callback it gets (code, message); as an activity-result callback the result of a
 * screen the login started (OTP login, change mobile).
 */
class b(@JvmField val target: Any?, @JvmField val kind: Int) : Action2<Any?, Any?>, ActivityResultCallback<ActivityResult> {

    override fun apply(code: Any?, message: Any?) {
        when (kind) {
            21 -> ((target as ForgetPasswordOtpSendPresenter).view as ForgetPasswordOtpSendFragment).showFormError(code as Int, message as String?)
            22 -> ((target as ForgetPasswordSubmitPresenter).view as ForgetPasswordSubmitFragment).showFormError(code as Int, message as String?)
            else -> if (message != null) (target as TfaBiometricLoginPresenterV2).view.showErrorMessage(code as Int, message as String)
        }
    }

    /** 23: a user returned with RESULT_OK is logged in (or sent on to change the mobile number). */
    override fun onActivityResult(result: ActivityResult) {
        val user = result.data?.getParcelableExtra<UserEntity>("result_authorise_response")
        if (result.resultCode == Activity.RESULT_OK && user != null) {
            (target as LoginActivityV2).handleAuthorizeResponse(user, false)
        }
    }
}
