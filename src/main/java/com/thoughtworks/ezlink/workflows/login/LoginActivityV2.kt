/*
 * Runs the login flow. It shows a biometric or a password fragment, starts the change-mobile,
 * OTP-login, register, forgot-password and SimplyGo screens, and turns a returned user into a
 * saved account before opening the main screen. resultBundle holds the shared outcome:
 * completeLogin and handleAuthorizeResponse set it before navigateToMain calls finish, and the
 * finish override reports it to the AccountManager caller. onCreate must fill accountUtil and
 * biometricHelper before showInitialFragment reads biometricHelper. When the intent asks for it, a
 * non-cancelable dialog about a new app is shown.
 */
package com.thoughtworks.ezlink.workflows.login

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import butterknife.ButterKnife

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.router.Router
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.CustomTypefaceSpan
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricContainer
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.changemobile.ChangeMobileActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.login.tfa.TfaSuccessFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivityV2
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricListener
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity

import dagger.internal.Preconditions

import icepick.Icepick
import icepick.State

import kotlin.jvm.JvmField

class LoginActivityV2 :
    RouterActivity(),
    LoginRouter,
    OTPNricListener,
    BiometricContainer {

    /**
     * Assigned in onCreate from the application component, so reading it before onCreate throws an
     * uninitialized-property error.
     */
    lateinit var accountUtil: AccountUtil
    override fun getLayoutResId() = R.layout.activity_login
    lateinit var biometricHelper: BiometricHelper

    /**
     * Icepick saves and restores this flag, so the SimplyGo register screen is started at most
     * once, even after the activity is recreated.
     */
    @State
    @JvmField
    var registerStarted: Boolean = false

    /**
     * Non-null only when the starting intent carried one. finish answers it once and then clears
     * it, so it is never answered twice.
     */
    private var accountAuthenticatorResponse: AccountAuthenticatorResponse? = null
    /**
     * Its presence, not its content, marks a successful login. While it stays null, finish reports
     * a cancellation.
     */
    private var resultBundle: Bundle? = null
    /**
     * Kept so that showNewAppDialog can tell whether a dialog is already on screen.
     */
    private var newAppDialog: CustomDialog? = null

    /**
     * Posted with a 1500 ms delay after a biometric login succeeds, and removed in onDestroy so it
     * cannot run after the activity is gone.
     */
    private val successRunnable = com.alipay.iap.android.loglite.q.a(this, 15)

    /**
     * Created as a field initializer because the result contract has to be registered before the
     * activity reaches STARTED. Results of intents launched through it go to the callback passed
     * here.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        com.alipay.iap.android.loglite.ewallet.b(this, 23)
    )

    private fun showInitialFragment() {
        // Does nothing when a fragment already fills the frame, for example one restored after a
        // configuration change, so that fragment is kept.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            if (biometricHelper.isBiometricLoginEnabled()) {
                val fragment = TfaBiometricLoginFragmentV2()
                UiUtils.replaceFragment(supportFragmentManager, fragment, R.id.content_frame, "TfaBiometricLoginFragment")
            } else {
                val fragment = TfaLoginFragmentV2()
                UiUtils.replaceFragment(supportFragmentManager, fragment, R.id.content_frame, "LoginFragmentNew")
            }
        }
    }

    /**
     * Takes the same steps as the non-overwritten branch of handleAuthorizeResponse but without
     * the isMobileOverwritten check. A null argument throws at the email read.
     */
    fun completeLogin(authorizeResponse: UserEntity?) {
        resultBundle = Bundle()
        accountUtil.saveAccount(authorizeResponse, true)
        accountUtil.onUserIdChanged(authorizeResponse!!.email)
        navigateToMain()
    }

    /**
     * Saves the profile with false, where the login paths pass true, and then leaves the rest to
     * ChangeMobileActivity.
     */
    fun startChangeMobile(userProfile: UserEntity) {
        accountUtil.saveAccount(userProfile, false)
        val intent = Intent(this, ChangeMobileActivity::class.java)
        activityLauncher.launch(intent)
    }

    fun navigateToMain() {
        // finish runs first so that the authenticator response, if any, gets the result that the
        // caller just set. finishAffinity then closes the rest of the task.
        finish()
        finishAffinity()
        val mainIntent = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // A pending deep link is opened once and then cleared, so a later login does not open it
        // again.
        val baseUri = Router.baseUri
        if (baseUri != null) {
            // Open the pending deep link on top of the main screen
            val vendorIntent = Router.buildIntent(this, baseUri)
            // Builds the stack with main under the link target, so Back from the target lands on
            // the main screen.
            TaskStackBuilder.create(this).addNextIntent(mainIntent).addNextIntent(vendorIntent).startActivities()
            Router.baseUri = null
        } else {
            startActivity(mainIntent)
        }
    }
    private fun showNewAppDialog() {
        // onCreate and onResume both ask for it; one that is still showing is not shown again.
        if (newAppDialog?.isShowing == true) return
        val builder = CustomDialog.Builder(this, 0)
        builder.icon = AppCompatResources.getDrawable(this, R.drawable.new_app_dialog_logo)
        builder.iconSize = 80f
        builder.title = getString(R.string.we_have_a_new_app)

        // The 14sp dimension in pixels is applied over the whole message, as is the regular font
        // below.
        val textSize = resources.getDimensionPixelSize(R.dimen.sp_14)
        val messageString = SpannableString(getString(R.string.the_ez_link_app_will_no_longer))
        messageString.setSpan(
            AbsoluteSizeSpan(textSize),
            0,
            messageString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        messageString.setSpan(
            CustomTypefaceSpan(ResourcesCompat.getFont(this, R.font.montserrat_regular)),
            0,
            messageString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val boldSpan = CustomTypefaceSpan(ResourcesCompat.getFont(this, R.font.montserrat_bold))
        // Bold runs from the start of the bold-part text up to the start of the please-note text.
        // For example, 20 and 85 make characters 20 to 84 bold. Both texts must occur in the
        // message in that order, or a negative or reversed range makes setSpan throw.
        messageString.setSpan(
            boldSpan,
            messageString.indexOf(getString(R.string.the_ez_link_app_will_no_longer_bold_part), ignoreCase = true),
            messageString.indexOf(getString(R.string.please_note_login), ignoreCase = true),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the last N characters, where N is the length of the bold-part string. A
        // 120-character message with a 30-character bold part gets colour on 90 to 119.
        messageString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.light)),
            messageString.length - getString(R.string.the_ez_link_app_will_no_longer_bold_part).length,
            messageString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.message = messageString
        builder.setPositiveButton(R.string.learn_more, com.alipay.iap.android.loglite.login.LoginDialogClickListener(this, 0))
        builder.positiveColor = R.color.simplygo_plum
        builder.setNegativeButton(R.string.use_new_app, com.alipay.iap.android.loglite.login.LoginDialogClickListener(this, 1))
        builder.negativeColor = R.color.simplygo_plum
        // With cancel turned off, the dialog closes only through one of its two buttons.
        builder.cancelable = false
        builder.verticalTwo = true
        newAppDialog = builder.build().also { it.show() }
    }

    /**
     * The user goes to RegisterActivity as the "args_authorise_info" extra, and the result comes
     * back through onActivityResult under REQUEST_CREATE_ACCOUNT.
     */
    override fun navigateToRegister(userEntity: UserEntity) {
        UiUtils.popOtpNricFragment(supportFragmentManager)
        accountUtil.saveAccount(userEntity, false)
        val intent = Intent(this, RegisterActivity::class.java)
        intent.putExtra("args_authorise_info", userEntity)
        startActivityForResult(intent, REQUEST_CREATE_ACCOUNT)
    }

    override fun onBack() {
        UiUtils.popOtpNricFragment(supportFragmentManager)
    }

    override fun onOtpVerify(otpVerifyRequest: OtpVerifyRequest, authorizeInfo: Parcelable?) {
        UiUtils.popOtpNricFragment(supportFragmentManager)
        // A null authorizeInfo, or one of another type, makes this cast throw.
        handleAuthorizeResponse(authorizeInfo as UserEntity, false)
    }

    override fun finish() {
        // Only an AccountManager-started login has a response to answer: onResult when a login
        // succeeded, otherwise ERROR_CODE_CANCELED.
        accountAuthenticatorResponse?.let {
            if (resultBundle != null) {
                it.onResult(resultBundle)
            } else {
                it.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
            accountAuthenticatorResponse = null
        }
        super.finish()
    }

    fun onOtpNricCancel() {
        showLoginFragmentAnimated()
    }

    override fun navigateToLoginWithOtp(request: TfaAuthorizeRequest) {
        val intent = Intent(this, LoginWithOtpActivityV2::class.java)
        intent.putExtra("EXTRA_REQUEST", request)
        activityLauncher.launch(intent)
    }

    override fun navigateToForgotPassword() {
        startActivityForResult(Intent(this, ForgotPasswordActivity::class.java), REQUEST_FGT_PWD)
    }

    override fun handleAuthorizeResponse(authorizeResponse: UserEntity, isRightAfterInput: Boolean) {
        // A user whose mobile was overwritten must first pass the change-mobile flow, and is not
        // yet saved as logged in. Any other user is saved and sent to main.
        if (authorizeResponse.isMobileOverwritten) {
            startChangeMobile(authorizeResponse)
        } else {
            resultBundle = Bundle()
            accountUtil.saveAccount(authorizeResponse, true)
            accountUtil.onUserIdChanged(authorizeResponse.email)
            navigateToMain()
        }
    }

    override fun showLoginFragmentAnimated() {
        val fragment = TfaLoginFragmentV2()
        // The first two animators play for this replace and the last two for a pop. The tag
        // matches the one showInitialFragment uses for the password form.
        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.animator.slide_in_from_right_in_400_milliseconds,
                R.animator.slide_out_to_left_in_400_milliseconds,
                R.animator.slide_in_from_left_in_400_milliseconds,
                R.animator.slide_out_to_right_in_400_milliseconds
            )
            replace(R.id.content_frame, fragment, "LoginFragmentNew")
            commit()
        }
    }

    override fun navigateToSimplyGoRegister() {
        SwitchToSPLActivity.launch(this, "ACCOUNT_REGISTER")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_CHANGE_MOBILE, REQUEST_CREATE_ACCOUNT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK requires a non-null intent carrying the user under
                    // RESULT_AUTHORISE_RESPONSE, or the !! operators throw.
                    val authorizeResponse = intent!!.getParcelableExtra<UserEntity>(RESULT_AUTHORISE_RESPONSE)
                    // Inside this branch requestCode is REQUEST_CHANGE_MOBILE or
                    // REQUEST_CREATE_ACCOUNT, so the or-chain is true before it reaches the extra.
                    handleAuthorizeResponse(
                        authorizeResponse!!,
                        requestCode == REQUEST_OTP_LOGIN ||
                            requestCode == REQUEST_CHANGE_MOBILE ||
                            requestCode == REQUEST_CREATE_ACCOUNT ||
                            intent.getBooleanExtra(
                                RESULT_IS_RIGHT_AFTER_INPUT_PERSONAL_INFO,
                                false
                            )
                    )
                } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CHANGE_MOBILE) {
                    // A cancelled mobile change closes login. finish then reports a cancellation
                    // unless a result bundle was already set.
                    finish()
                }
            }
            REQUEST_OTP_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    completeLogin(intent!!.getParcelableExtra(RESULT_AUTHORISE_RESPONSE))
                }
            }
            REQUEST_FGT_PWD -> {
                // Runs for any result code. It rebuilds the form only if the frame is empty.
                showInitialFragment()
            }
            REQUEST_BIOMETRIC_LOGIN -> if (resultCode == Activity.RESULT_OK) {
                // Reuse the stored tokens for the returned user, then show the success screen
                val authorizeResponse = intent!!.getParcelableExtra<UserEntity>(RESULT_AUTHORISE_RESPONSE)!!
                // The returned user gets the tokens already stored in accountUtil, so the save
                // below keeps them.
                authorizeResponse.token = accountUtil.authToken
                authorizeResponse.refreshToken = accountUtil.refreshToken

                resultBundle = Bundle()
                accountUtil.saveAccount(authorizeResponse, true)
                accountUtil.onUserIdChanged(authorizeResponse.email)

                val fragment = TfaSuccessFragment()
                UiUtils.replaceFragment(supportFragmentManager, fragment, R.id.content_frame, "TfaSuccessFragment")
                // The success fragment stays on screen for 1500 ms before successRunnable runs.
                UiUtils.postMainThreadDelayed(successRunnable, 1500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (applicationContext as TalriTixApplication).getAppComponent()
        val util = appComponent.getAccountUtil()
        // Each check throws at once if the component returns null, so a missing dependency fails
        // here and not later.
        Preconditions.checkNotNull(util)
        accountUtil = util
        val helper = appComponent.getBiometricHelper()
        Preconditions.checkNotNull(helper)
        biometricHelper = helper
        Preconditions.checkNotNull(appComponent.getUserProfileDataSource())
        // Restores registerStarted before the register check below reads it.
        Icepick.restoreInstanceState(this, savedInstanceState)
        ButterKnife.bind(this)

        accountAuthenticatorResponse = intent.getParcelableExtra("accountAuthenticatorResponse")
        if (accountAuthenticatorResponse != null) {
            // Tells AccountManager that the request is still being handled while the user logs in.
            accountAuthenticatorResponse!!.onRequestContinued()
        }

        showInitialFragment()
        if (intent.getBooleanExtra("arg_do_register", false) && !registerStarted) {
            // Clearing the extra and storing the intent back keeps a later read of this intent
            // from starting registration again. registerStarted covers recreation from saved
            // state.
            intent.putExtra("arg_do_register", false)
            setIntent(intent)
            SwitchToSPLActivity.launch(this, "ACCOUNT_REGISTER")
            registerStarted = true
        }
        if (intent.getBooleanExtra("arg_force_logout_popup", false)) {
            // onResume checks the same extra again, and showNewAppDialog skips the call while a
            // dialog is still showing.
            showNewAppDialog()
        }
    }

    override fun onDestroy() {
        // Drops a pending success runnable so it cannot act on a destroyed activity.
        UiUtils.removeMainThreadCallbacks(successRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (intent.getBooleanExtra("arg_force_logout_popup", false)) {
            showNewAppDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes registerStarted so that onCreate can restore it.
        Icepick.saveInstanceState(this, outState)
    }

    companion object {
        /**
         * Distinct codes from 1001 to 1005, which onActivityResult matches to choose how to handle
         * each result.
         */
        const val REQUEST_FGT_PWD = 1001
        const val REQUEST_OTP_LOGIN = 1002
        const val REQUEST_CHANGE_MOBILE = 1003
        const val REQUEST_CREATE_ACCOUNT = 1004
        const val REQUEST_BIOMETRIC_LOGIN = 1005

        /**
         * Extra keys under which the started screens return the user and the input flag.
         */
        private const val RESULT_AUTHORISE_RESPONSE = "result_authorise_response"
        private const val RESULT_IS_RIGHT_AFTER_INPUT_PERSONAL_INFO = "result_is_right_after_input_personal_info"
    }
}
