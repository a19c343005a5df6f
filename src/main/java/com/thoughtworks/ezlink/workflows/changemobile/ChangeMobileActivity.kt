package com.thoughtworks.ezlink.workflows.changemobile

import android.content.Intent
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpFragment

/**
 * Forced mobile change at login (the server marked the account's mobile as overwritten): a new
 * mobile is proven by OTP, then the login carries on with the user the server returns.
 */
class ChangeMobileActivity : RouterActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_change_mobile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, ChangeMobileOtpFragment())
                .commit()
        }
    }

    /** Hands the changed user back to the login screen under its result key, with the session it logged in with. */
    fun onMobileChanged(user: UserEntity) {
        val accountUtil = (applicationContext as TalriTixApplication).appComponent.accountUtil()
        user.token = user.token ?: accountUtil.authToken
        user.refreshToken = user.refreshToken ?: accountUtil.refreshToken
        setResult(RESULT_OK, Intent().putExtra("result_authorise_response", user))
        finish()
    }
}
