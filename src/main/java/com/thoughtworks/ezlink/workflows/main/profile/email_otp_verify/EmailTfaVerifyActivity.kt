/*
 * Shows an email OTP entry screen for the signed-in user's email and reports success back to the
 * calling screen. The OTP fragment is set up with the user's email and with its countdown turned
 * off. submitOtp sends the typed code to the view model. Observers on the view model's LiveData
 * then show progress, error bars or an OTP mismatch, or finish with RESULT_OK once verification
 * succeeds.
 */
package com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.EmailTfaRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.email.v2.ViaEmailOtpFragmentV2

class EmailTfaVerifyActivity : BaseActivity() {
    private val logTag = "EmailTfaVerifyActivity"

    /**
     * Built once, on first use, from the account utility. The same cached object is read by
     * submitOtp and updated by the verifiedUser observer.
     */
    private val userEntity: UserEntity by lazy {
        (applicationContext as TalriTixApplication).appComponent.accountUtil().buildUserEntity()
    }

    /**
     * Created lazily, so it is only built when the content frame is empty and the fragment has to
     * be added.
     */
    private val viaEmailOtpFragment by lazy {
        val request = TfaAuthorizeRequest().apply {
            this.mobileOrEmail = userEntity.email
        }
        // The countdown timer is not started automatically on this screen
        val bundle = Bundle().apply {
            putParcelable("EXTRA_REQUEST", request)
            putBoolean("extra_auto_countdown_timer", false)
        }
        ViaEmailOtpFragmentV2().apply {
            arguments = bundle
        }
    }

    private val viewModel: EmailTfaVerifyViewModel by viewModels { EmailTfaVerifyFactory(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_tfa_verify_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // After the activity is recreated, the fragment manager restores the fragment itself, so
        // this check stops a second copy being added.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            UiUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                viaEmailOtpFragment,
                R.id.content_frame,
                "ViaEmailOtpFragmentV2"
            )
        }

        viewModel.loading.observe(this) {
            UiUtils.setProgressVisible(this, it)
            // When loading ends, the keyboard is hidden from the fragment's pin field, but only if
            // the OTP fragment is the one showing.
            if (!it) {
                (supportFragmentManager.findFragmentById(R.id.content_frame) as? ViaEmailOtpFragmentV2)?.let {
                    UiUtils.hideSoftInput(it.requireContext(), it.emailPin)
                }
            }
        }

        viewModel.verifiedUser.observe(this) { user ->
            userEntity.isTfa = user.isTfa
            // The caller reads arg_tfa_result as true along with RESULT_OK.
            val intent = Intent().apply {
                putExtra("arg_tfa_result", true)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Each error message is shown as a dismissable bar over the window's content root.
        viewModel.errorMessage.observe(this) { errorMsg ->
            NotificationBarsView.showMessagesWithDismiss(
                window.decorView.findViewById<ViewGroup?>(android.R.id.content)!!,
                arrayOf(errorMsg),
                NotificationBarsView.DEFAULT_TYPE,
                0
            )
        }

        // A wrong code is handed to the showing OTP fragment; if another fragment is showing,
        // nothing happens.
        viewModel.otpMismatch.observe(this, Observer {
            (supportFragmentManager.findFragmentById(R.id.content_frame) as? ViaEmailOtpFragmentV2)?.run {
                onOtpMismatch()
            }
        })
    }

    fun submitOtp(otp: String) {
        // A null email or mobile number is sent as an empty string, along with the user's current
        // isTfa flag.
        val request = EmailTfaRequest(
            userEntity.email ?: "",
            otp,
            userEntity.mobileNumber ?: "",
            userEntity.isTfa
        )
        viewModel.proceed(request)
    }

    override fun onBackPressed() {
        // Finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        finish()
    }

    // region override for superclass
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishes on the toolbar's up button, then still returns whatever the superclass
            // decides.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Logs a screen view on every resume, not only on the first one.
        super.onResume()
        (applicationContext as TalriTixApplication).appComponent.firebaseHelper()
            .logScreenView("verify_email_otp_input_page", logTag)
    }

    // endregion override for superclass
}
