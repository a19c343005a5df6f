/*
 * Runs the sign-in flow in content_frame, starting with the biometric or password login fragment
 * and sending the user to registration, OTP login, password reset, TFA or mobile change screens
 * with request codes 1001 to 1007. Successful results come back through onActivityResult and go
 * into handleAuthorizeResponse, which saves the account and either opens the main screen or asks
 * for another step. When AccountManager opens the screen, finish reports success only if
 * resultBundle was set first. accountUtil and biometricHelper are assigned in onCreate and must be
 * set before any fragment is shown.
 */
package com.thoughtworks.ezlink.workflows.login

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import butterknife.ButterKnife

import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricContainer
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.changemobile.ChangeMobileActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.TfaSuccessFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricListener
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

import dagger.internal.Preconditions

import icepick.Icepick
import icepick.State

class LoginActivity : RouterActivity(), LoginRouter, OTPNricListener, BiometricContainer {

    /**
     * Saved and restored by Icepick, so the register screen requested by arg_do_register opens
     * only once, even after the activity is recreated.
     */
    @JvmField
    @State
    var registerStarted = false
    // Leaves the success screen for the main screen after a short delay
    val pendingNavigationTask: Runnable = Runnable {
        // finish() reports the resultBundle set in the 1005 branch to any authenticator response,
        // and finishAffinity then closes the activities below this one in the task.
        finish()
        finishAffinity()
        val mainIntent = Intent(
                this,
                MainActivity::class.java
        )
        // This activity is finishing, so the main screen starts as a new task, and CLEAR_TOP
        // removes any copy of it already in the stack.
        mainIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mainIntent)
    }
    /**
     * Taken from the launch intent in onCreate. It is null when AccountManager did not start the
     * screen, and finish() clears it so the caller hears back at most once.
     */
    var authenticatorResponse: AccountAuthenticatorResponse? = null
    // Handed to the authenticator response in finish() once login has succeeded
    var resultBundle: Bundle? = null
    /**
     * Assigned in onCreate. Any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var accountUtil: AccountUtil
    lateinit var biometricHelper: BiometricHelper

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    /**
     * Shows the biometric login when it can be used, otherwise the password login.
     */
    fun showInitialFragment() {
        // After recreation the fragment manager has already restored a fragment, so the container
        // is filled only when it is empty.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            if (biometricHelper.canUseBiometric()) {
                val tfaBiometricLoginFragment = TfaBiometricLoginFragment()
                UiUtils.replaceFragment(
                        supportFragmentManager,
                        tfaBiometricLoginFragment,
                        R.id.content_frame,
                        "TfaBiometricLoginFragment"
                )
            } else {
                val tfaLoginFragment = TfaLoginFragment()
                UiUtils.replaceFragment(
                        supportFragmentManager,
                        tfaLoginFragment,
                        R.id.content_frame,
                        "LoginFragment"
                )
            }
        }
    }

    override fun navigateToRegister(userEntity: UserEntity) {
        UiUtils.popOtpNricFragment(supportFragmentManager)
        // The account is saved with false before registering. Registration results come back under
        // code 1004 and always count as right after input.
        accountUtil.saveAccount(userEntity,
                false)
        startActivityForResult(
                Intent(
                        this,
                        RegisterActivity::class.java
                ).putExtra(
                        "args_authorise_info",
                        userEntity
                ), 1004
        )
    }

    override fun onBack() {
        UiUtils.popOtpNricFragment(supportFragmentManager)
    }

    override fun onOtpVerify(otpVerifyRequest: OtpVerifyRequest, authoriseResponse: Parcelable?) {
        UiUtils.popOtpNricFragment(supportFragmentManager)
        // A null or non-UserEntity value makes this cast throw.
        val userEntity = authoriseResponse as UserEntity
        handleAuthorizeResponse(userEntity, false)
    }

    override fun finish() {
        // Success requires resultBundle to be non-null, and any other exit reports a cancel to the
        // AccountManager caller.
        if (authenticatorResponse != null) {
            if (resultBundle != null) {
                authenticatorResponse!!.onResult(resultBundle)
            } else {
                authenticatorResponse!!.onError(
                        AccountManager.ERROR_CODE_CANCELED,
                        "canceled"
                )
            }
            authenticatorResponse = null
        }
        super.finish()
    }

    override fun returnToLogin() {
        showLoginFragmentAnimated()
    }

    override fun navigateToLoginWithOtp(request: TfaAuthorizeRequest) {
        val intent = Intent(this, LoginWithOtpActivity::class.java)
        intent.putExtra("EXTRA_REQUEST", request)
        startActivityForResult(intent, 1007)
    }

    override fun navigateToForgotPassword() {
        startActivityForResult(Intent(this, ForgotPasswordActivity::class.java), 1001)
    }

    /**
     * There are three outcomes. A TFA user whose mobile was overwritten goes to
     * ChangeMobileActivity. A TFA user without that flag is saved as complete and sent to the main
     * screen. A non-TFA user is saved with false and sent to TFAActivity, which returns under code
     * 1005.
     */
    override fun handleAuthorizeResponse(userEntity: UserEntity, isRightAfterInput: Boolean) {
        if (userEntity.isTfa) {
            if (userEntity.isMobileOverwritten) {
                accountUtil.saveAccount(userEntity, false)
                startActivityForResult(
                        Intent(this, ChangeMobileActivity::class.java),
                        1006
                )
            } else {
                // This must be set before finish() so the authenticator receives onResult instead
                // of the cancel error.
                resultBundle = Bundle()
                accountUtil.saveAccount(userEntity, true)
                accountUtil.onUserIdChanged(userEntity.email)
                finish()
                finishAffinity()
                val mainIntent = Intent(
                        this,
                        MainActivity::class.java
                )
                mainIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(mainIntent)
            }
        } else {
            accountUtil.saveAccount(userEntity, false)

            startActivityForResult(
                    Intent(
                            this,
                            TFAActivity::class.java
                    ).putExtra(
                            "arg_is_right_after_input_personal_info",
                            isRightAfterInput
                    ), 1005
            )
        }
    }

    override fun showLoginFragmentAnimated() {
        val newFragment = TfaLoginFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The four animators are, in order, enter, exit, pop enter and pop exit.
        transaction.setCustomAnimations(
                R.animator.slide_in_from_right_in_400_milliseconds,
                R.animator.slide_out_to_left_in_400_milliseconds,
                R.animator.slide_in_from_left_in_400_milliseconds,
                R.animator.slide_out_to_right_in_400_milliseconds
        )
        // The new fragment replaces whatever is showing and uses the same tag as the password path
        // of showInitialFragment.
        transaction.replace(R.id.content_frame, newFragment, "LoginFragment")
        // Commit the transaction
        transaction.commit()
    }

    override fun navigateToSimplyGoRegister() {
        startActivityForResult(
                Intent(
                        this,
                        com.thoughtworks.ezlink.workflows.register.RegisterActivity::class.java
                ), 1002
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These four codes return a UserEntity under result_authorise_response. The !! below
        // throws if the result intent or that extra is missing.
        if (requestCode == 1002
                || requestCode == 1003
                || requestCode == 1004
                || requestCode == 1007
        ) {
            if (resultCode == RESULT_OK) {
                val response = data!!.getParcelableExtra<UserEntity>(
                        "result_authorise_response"
                )
                // For the registration codes 1002, 1003 and 1004 this is always true. For 1007 it
                // comes from the extra, so a result without that extra gives false.
                val isRightAfterInput = requestCode == 1002 || requestCode == 1003 || requestCode == 1004 ||
                        data.getBooleanExtra("result_is_right_after_input_personal_info", false)
                handleAuthorizeResponse(response!!, isRightAfterInput)
            } else if (resultCode == RESULT_CANCELED) {
                // Only a cancelled 1003, the register screen opened automatically from onCreate,
                // closes this activity. Cancelling any of the others leaves the login screen
                // showing.
                when (requestCode) {
                    1003 -> {
                        finish()
                    }
                }
            }
        } else if (requestCode == 1001) {
            // This runs for any result code, but because showInitialFragment fills only an empty
            // container, it changes nothing while a fragment is still showing.
            showInitialFragment()
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            val response = data!!.getParcelableExtra<UserEntity>(
                    "result_authorise_response"
            )!!
            // The returned user's token and refresh token are overwritten with the values stored
            // in accountUtil before the account is saved as complete.
            response.token = accountUtil.getAuthToken()
            response.refreshToken = accountUtil.getRefreshToken()
            resultBundle = Bundle()
            accountUtil.saveAccount(
                    response,
                    true
            )
            accountUtil.onUserIdChanged(response.email)
            val fragment = TfaSuccessFragment()
            UiUtils.replaceFragment(
                    supportFragmentManager,
                    fragment,
                    R.id.content_frame,
                    "TfaSuccessFragment"
            )
            // The success screen stays up for 1500 ms before pendingNavigationTask opens the main
            // screen; onDestroy removes the same task from the decor view.
            window.decorView.postDelayed(
                    pendingNavigationTask, 1500
            )
        } else if (requestCode == 1006 && resultCode == RESULT_OK) {
            val response = data!!.getParcelableExtra<UserEntity>(
                    "result_authorise_response"
            )!!
            // The tokens are refreshed from accountUtil in the same way. The entity is then
            // checked again, so if it is still marked isMobileOverwritten, ChangeMobileActivity
            // opens again.
            response.token = accountUtil.getAuthToken()
            response.refreshToken = accountUtil.getRefreshToken()
            handleAuthorizeResponse(response, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assumes the application object is a TalriTixApplication. Any other type makes the
        // cast throw.
        val appComponent: AppComponent = (applicationContext as TalriTixApplication).appComponent
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .build()
        // checkNotNull throws a NullPointerException if the component returns null, which stops
        // the screen before any fragment is shown.
        accountUtil = Preconditions.checkNotNull(appComponent.accountUtil())
        biometricHelper = Preconditions.checkNotNull(appComponent.biometricHelper())
        Preconditions.checkNotNull(appComponent.userProfileDataSource())
        Icepick.restoreInstanceState(this, savedInstanceState)
        ButterKnife.bind(this)
        // The value is assigned even when it is null. onRequestContinued tells the AccountManager
        // caller that this screen is now handling the request.
        intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
                .also {
                    authenticatorResponse = it
                    authenticatorResponse?.onRequestContinued()
                }
        // This must run after both dependencies are assigned, because it calls biometricHelper.
        showInitialFragment()
        if (intent.getBooleanExtra(
                        "arg_do_register",
                        false) && !registerStarted) {
            // The extra is cleared on the stored intent so a later getIntent does not start
            // registration again. registerStarted covers the case where the activity is recreated
            // from saved state.
            intent.putExtra("arg_do_register", false)
            setIntent(intent)
            startActivityForResult(
                    Intent(this, com.thoughtworks.ezlink.workflows.register.RegisterActivity::class.java),
                    1003
            )
            registerStarted = true
        }
    }

    override fun onDestroy() {
        // This removes any pending delayed navigation so it cannot call finish or start the main
        // screen after the activity is destroyed.
        window.decorView.removeCallbacks(pendingNavigationTask)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }
}
