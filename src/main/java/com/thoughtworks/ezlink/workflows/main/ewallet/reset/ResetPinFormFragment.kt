/*
 * Collects account, OTP and new password for a payment PIN reset, validates them and submits a
 * user check in the background. The request object lives in @State so Icepick keeps it across
 * recreation, and the same object is handed to the Dagger module that builds the presenter. Views
 * are bound in onCreateView, where each field gets index-tagged handlers and the saved form is
 * restored. clickNext checks account and password through the presenter before calling the data
 * source, while updateResendOtpView draws the OTP field's resend label, driven by
 * OtpCountDownTimer.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.callbacks2.DrawableTouchListener
import com.alipay.iap.android.loglite.resetpin.ResetPinAction
import com.alipay.iap.android.loglite.resetpin.ResetPinClickListener
import com.alipay.iap.android.loglite.resetpin.ResetPinLayoutListener
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.views.ClearableTextInputLayout
import com.thoughtworks.ezlink.base.views.TextDrawable
import com.thoughtworks.ezlink.models.authentication.UserValidateEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletValidateRequest
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.jvm.JvmField

class ResetPinFormFragment : FormFragment(), ResetPinFormContract.View {

    @BindView(R.id.til_account)
    @JvmField
    var textInputLayoutAccount: ClearableTextInputLayout? = null
    @BindView(R.id.ed_account)
    @JvmField
    var edAccount: EditText? = null
    @BindView(R.id.til_otp)
    @JvmField
    var textInputLayoutOtp: TextInputLayout? = null
    @BindView(R.id.ed_otp)
    @JvmField
    var edOtp: EditText? = null
    @BindView(R.id.til_password)
    @JvmField
    var textInputLayoutPassword: ClearableTextInputLayout? = null
    @BindView(R.id.ed_password)
    @JvmField
    var edPassword: EditText? = null
    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: Button? = null
    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null
    @BindView(R.id.otp_sent)
    @JvmField
    var tvOtpSent: TextView? = null

    /**
     * Restored by Icepick in onCreate and created empty only when nothing was saved, so it is
     * non-null before the component is built.
     */
    @State
    @JvmField
    var eWalletValidateRequest: EWalletValidateRequest? = null

    private var unbinder: Unbinder? = null
    var presenter: ResetPinFormContract.Presenter? = null
    var resendOtpText: String? = null
    var otpTimer: CountDownTimer? = null
    var otpTimerActive = false

    /**
     * Kept in saved state so the resend label's clickable state survives recreation. Only
     * updateResendOtpView writes it.
     */
    @State
    @JvmField
    var resendOtpClickable = false
    /**
     * Reset to 0 by OtpCountDownTimer when the countdown ends.
     */
    @State
    @JvmField
    var timerStartTime = 0L

    var otpRequestPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore must run before the null check, or a saved request would be replaced by an empty
        // one.
        Icepick.restoreInstanceState(this, savedInstanceState)
        if (eWalletValidateRequest == null) {
            eWalletValidateRequest = EWalletValidateRequest()
        }

        // The component takes the app-wide component from the application context, plus a module
        // carrying this view and the request.
        presenter = DaggerResetPinFormComponent
            .builder()
            .appComponent(
                (requireContext().applicationContext as TalriTixApplication).appComponent
            )
            .resetPinFormModule(
                ResetPinFormModule(
                    this,
                    this.eWalletValidateRequest!!,
                ),
            )
            .build()
            .resetPinFormPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.fragment_reset_pin_form,
                parent,
                false,
            )
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(toolbar)

        // Resolves the dimen, following references, and truncates its raw number to an int, so
        // 14.5 becomes 14. This overwrites the companion size shared by every resend label.
        val value = TypedValue()
        requireContext().resources.getValue(R.dimen.text_size_resend_otp, value, true)
        resendOtpTextSize = TypedValue.complexToFloat(value.data).toInt()
        resendOtpText = getString(R.string.get_top)
        edOtp!!.viewTreeObserver.addOnGlobalLayoutListener(ResetPinLayoutListener(this))

        // The next button starts inactive and disabled on every view creation.
        btnNext!!.isActivated = false
        //disable nextbtn first
        btnNext!!.isEnabled = false

        // Indices 0, 1 and 2 tag account, password and OTP for both the text and click handlers;
        // index 3 goes to the OTP touch handler.
        UiUtils.addTextChangedCallback(edAccount, ResetPinAction(this, 0) as Action1<String>)
        edAccount!!.setOnClickListener(ResetPinClickListener(this, 0))
        UiUtils.addTextChangedCallback(edPassword, ResetPinAction(this, 1) as Action1<String>)
        edPassword!!.setOnClickListener(ResetPinClickListener(this, 1))
        UiUtils.addTextChangedCallback(edOtp, ResetPinAction(this, 2) as Action1<String>)
        edOtp!!.setOnClickListener(ResetPinClickListener(this, 2))
        // The touch handler receives 72 dp converted to pixels, for example 216 px at density 3.
        edOtp!!.setOnTouchListener(
            DrawableTouchListener(
                DisplayUtils.dpToPx(requireContext(), 72)
                    .toInt(), edOtp, ResetPinAction(this, 3),
            ),
        )

        (presenter as ResetPinFormPresenter).restoreFormState()

        return view
    }

    /**
     * Passes the fragment's root view, which is null outside the view lifecycle.
     */
    fun hideKeyboard() {
        UiUtils.hideSoftInput(requireContext(), view)
    }

    /**
     * The timer is cancelled before unbind, because onFinish writes to edOtp without an isAdded
     * guard and unbind clears that field. The presenter's onDestroy also runs while views are
     * still bound.
     */
    override fun onDestroyView() {
        otpTimer?.cancel()
        (presenter as ResetPinFormPresenter).onDestroy()
        super.onDestroyView()
        unbinder!!.unbind()
    }

    /**
     * The presenter and its view are cast to concrete types, so any other class throws
     * ClassCastException. Account validation runs first so that accountValid is current before the
     * submit check.
     */
    @OnClick(R.id.btn_next)
    fun clickNext() {
        (presenter as ResetPinFormPresenter).validateAccount()

        val validatePassword = (presenter as ResetPinFormPresenter).eWalletValidateRequest

        // The password result is stored in otpInFlight, which together with accountValid gates the
        // submit.
        val passwordValid =
            StringUtils.isAlphanumericPassword(validatePassword.password)
        (presenter as ResetPinFormPresenter).otpInFlight = passwordValid


        ((presenter as ResetPinFormPresenter).view as ResetPinFormFragment).textInputLayoutPassword?.let {
            // The error is cleared when the password is valid. When invalid, an empty password
            // gets the required message and any other value gets the rule tip.
            it.isErrorEnabled = !passwordValid
            if (!passwordValid) {
                ((presenter as ResetPinFormPresenter).view as ResetPinFormFragment).textInputLayoutPassword!!.error =
                    if (TextUtils.isEmpty(((presenter as ResetPinFormPresenter).view as ResetPinFormFragment).eWalletValidateRequest!!.password)) {
                        "This field is required"
                    } else {
                        ((presenter as ResetPinFormPresenter).view as ResetPinFormFragment).getString(
                            R.string.password_rule_tip,
                        )
                    }
            }
        }

        // Runs only when both checks pass: progress is shown, the entity is built from the
        // presenter's request, and the call runs on io with its result delivered on the main
        // thread to ValidateUserObserver.
        if ((presenter as ResetPinFormPresenter).accountValid && (presenter as ResetPinFormPresenter).otpInFlight) {
            UiUtils.setProgressVisible(((presenter as ResetPinFormPresenter).view as ResetPinFormFragment).activity, true)
            val checkRequest =
                UserValidateEntity(
                    validatePassword.mobileOrEmail,
                    validatePassword.password, validatePassword.otp
                )
            (presenter as ResetPinFormPresenter).dataSource.validateUser(checkRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ValidateUserObserver(presenter as ResetPinFormPresenter),
                )
        }
    }

    companion object {

        /**
         * Shared by all instances, and 16 until onCreateView reads the dimen.
         */
        @JvmStatic
        var resendOtpTextSize = 16

        /**
         * Draws the OTP field's right compound drawable as text. When clickable it shows
         * resendOtpText in blue; otherwise it shows the resend string with a countdown in grey, so
         * seconds 42 gives "<resend> (42s)". Locale.US keeps the digits ASCII.
         */
        internal fun updateResendOtpView(
            fragment: ResetPinFormFragment,
            resendOtpClickable: Boolean,
            seconds: Int,
        ) {
            // Once clickable, resendOtpText is replaced by the resend string, so the text set in
            // onCreateView is not shown again.
            if (resendOtpClickable) {
                fragment.resendOtpText = fragment.getString(R.string.get_top_resend_otp)
            }

            fragment.edOtp!!.setCompoundDrawables(
                null,
                null,
                TextDrawable(
                    fragment.context,
                    if (resendOtpClickable) fragment.resendOtpText
                    else String.format(
                        Locale.US,
                        "%s (%ds)",
                        fragment.getString(R.string.get_top_resend_otp),
                        seconds,
                    ),
                    resendOtpTextSize,
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        if (resendOtpClickable) R.color.talritix_blue
                        else R.color.talritix_grey_hint,
                    ),
                    Paint.Align.RIGHT,
                    fragment.edOtp,
                ),
                null,
            )
            // Stored last, in an @State field, so recreation keeps whether resend was available.
            fragment.resendOtpClickable = resendOtpClickable
        }
    }

}
