/*
 * Hands a UserEntity back as an OK result to whichever activity launched the given OTP activity,
 * then closes that activity.
 */
package com.alipay.iap.android.loglite.otp2

import android.app.Activity
import android.content.Intent
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity

class FinishWithResultRunnable(val userEntity: UserEntity, val activity : ChangeMobileEmailOtpActivity, val kind : Int) : Runnable{
    override fun run() {
        when(kind){
            0 -> {
                Intent().apply {
                    putExtra("result_otp_response", userEntity)
                    // The result must be set before finish(), because Android delivers whatever
                    // result is set when the activity closes.
                    activity.setResult(Activity.RESULT_OK, this)
                }

                activity.finish()
            }
            else -> {
                Intent().apply {
                    putExtra("result_otp_response", userEntity)
                    activity.setResult(Activity.RESULT_OK, this)
                }
                activity.finish()
            }
        }
    }
}
