/*
 * Hosts every registration screen in one content frame and moves the user between them. The
 * launching intent picks the path in onCreate: with no authorised user it starts sign-up at the
 * username/password screen, and with one it opens the complete-information screen for that user.
 * When OTP verification reports back through onOtpVerify, isRegisterFlow decides which task
 * fragment is added on top, found again later by tag. The remove methods take those task fragments
 * away by the same tags. showSuccessFragment and onBack move forward to the success screen or back
 * one step.
 */
package com.thoughtworks.ezlink.workflows.register_nric

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricListener
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationFragment
import com.thoughtworks.ezlink.workflows.register_nric.completeinformationtask.CompleteInformationTaskFragment
import com.thoughtworks.ezlink.workflows.register_nric.registertask.RegisterTaskFragment
import com.thoughtworks.ezlink.workflows.register_nric.success.SuccessFragment
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordFragment

import dagger.internal.Preconditions

import icepick.Icepick
import icepick.State

import kotlin.jvm.JvmField

class RegisterActivity : RouterActivity(), RegisterRouter, OTPNricListener {

    var isRegisterFlow: Boolean = false

    private lateinit var accountUtil: AccountUtil

    /**
     * Saved and restored by Icepick, but in the completion path onCreate overwrites it from the
     * intent on every creation; the registration path never sets it.
     */
    @JvmField
    @State
    var formerMobileNumber: String? = null

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }

    override fun getLayoutId() = R.layout.activity_register_nric

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so Icepick's @State fields sit in the same bundle the platform passes
        // back to onCreate.
        Icepick.saveInstanceState(this, outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        ButterKnife.bind(this)

        val component = (application as TalriTixApplication).appComponent
        val util = component.accountUtil
        // Dagger's checkNotNull throws NullPointerException on null, so the lateinit field is only
        // ever assigned a real instance.
        Preconditions.checkNotNull(util)
        accountUtil = util

        val userEntity = intent.getParcelableExtra<UserEntity>("args_authorise_info")
        if (userEntity == null) {
            // After recreation the fragment manager restores its own fragments, so the first
            // screen is added only when the frame is empty; without this check a rotation would
            // push a second copy.
            if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
                val bundle = Bundle()
                // Sign-up starts from a new, empty UserEntity passed under the sign-up key.
                bundle.putParcelable("args_signup_info", UserEntity())
                val fragment: Fragment = UsernamePasswordFragment()
                fragment.arguments = bundle
                UiUtils.replaceFragmentWithBackStack(supportFragmentManager, fragment,
                    R.id.content_frame, null)
            }
            isRegisterFlow = true

        } else {
            // Recorded before the empty-frame check, so it is refreshed even when restored
            // fragments are reused.
            formerMobileNumber = userEntity.mobileNumber
            if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
                // Sets isEzl3User on the intent's user object before it is handed to the fragment.
                userEntity.isEzl3User = true
                val bundle = Bundle()
                bundle.putParcelable("args_edit_info", userEntity)
                val fragment: Fragment = CompleteInformationFragment()
                fragment.arguments = bundle
                UiUtils.replaceFragmentWithBackStack(
                    supportFragmentManager,
                    fragment,
                    R.id.content_frame,
                    "CompleteInformationFragment"
                )
            }
        }
    }

    fun showSuccessFragment(userInfo: UserEntity?, isRegister: Boolean) {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Does nothing when the success screen is already in the frame, so repeated calls push at
        // most one copy.
        if (fragment !is SuccessFragment) {
            val bundle = Bundle()
            bundle.putParcelable("args_user_info", userInfo)
            bundle.putBoolean("args_is_register", isRegister)
            val successFragment: Fragment = SuccessFragment()
            successFragment.arguments = bundle
            UiUtils.replaceFragmentWithBackStack(supportFragmentManager,
                successFragment, R.id.content_frame, null)
        }
    }

    fun removeCompleteInformationTaskFragment() {
        // Does nothing when no fragment carries the tag.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("CompleteInformationTaskFragment")
        fragment?.let { UiUtils.removeFragment(supportFragmentManager, it) }
    }

    fun removeRegisterTaskFragment() {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("RegisterTaskFragment")
        fragment?.let { UiUtils.removeFragment(supportFragmentManager, it) }
    }

    override fun onBack() {
        supportFragmentManager.popBackStack()
    }

    override fun onOtpVerify(otpVerifyRequest: OtpVerifyRequest, extra: Parcelable?) {
        // A null extra passes as null, and any other Parcelable type throws ClassCastException
        // here.
        val userEntity = extra as UserEntity?
        if (isRegisterFlow) {
            val registerTaskFragment: Fragment? = supportFragmentManager.findFragmentByTag("RegisterTaskFragment")
            // The tag lookup stops a second task fragment from being stacked when verification
            // reports twice.
            if (registerTaskFragment == null) {
                val bundle = Bundle()
                bundle.putParcelable("args_signup_info", userEntity)
                bundle.putParcelable("args_otp_verify", otpVerifyRequest)
                val fragment: Fragment = RegisterTaskFragment()
                fragment.arguments = bundle
                // Added rather than replaced, so the current screen stays underneath;
                // removeRegisterTaskFragment finds it by this tag.
                UiUtils.addFragment(supportFragmentManager,
                    fragment,
                        R.id.content_frame, "RegisterTaskFragment")
            }
        } else {
            val completeInformationTaskFragment: Fragment? = supportFragmentManager.findFragmentByTag("CompleteInformationTaskFragment")
            if (completeInformationTaskFragment == null) {
                val bundle = Bundle()
                bundle.putParcelable("args_user_entity", userEntity)
                // This path passes false, while the complete-information Next button passes true
                // for the same task.
                bundle.putBoolean("args_is_tfa_blue_style", false)
                val fragment: Fragment = CompleteInformationTaskFragment()
                fragment.arguments = bundle
                UiUtils.addFragment(supportFragmentManager, fragment,
                    R.id.content_frame, "CompleteInformationTaskFragment")
            }
        }
    }

}
