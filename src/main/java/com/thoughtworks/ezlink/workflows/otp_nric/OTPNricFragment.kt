/*
 * Shows the one-time-code entry screen and passes the finished code on for checking. newInstance
 * packs the caller's values into the arguments Bundle under fixed keys. onCreate reads these keys
 * to build the presenter, and onCreateView reads them to style the layout. When the input frame is
 * full, the code goes to the presenter; the result comes back through verifyOtp (handed to the
 * host activity) or onOtpResult (shows an error and unlocks input). Icepick keeps disableActions
 * and timerStartTime across restores, so back handling and the resend countdown continue where
 * they stopped.
 */
package com.thoughtworks.ezlink.workflows.otp_nric

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.UiUtils

import dagger.internal.Preconditions

import icepick.Icepick
import icepick.State

class OTPNricFragment : FormFragment(), OnBackPressedListener, OTPNricContract.View {

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Code input; its finish listener forwards the entered code to the presenter, and onOtpResult
     * and startOtpTimer re-enable it.
     */
    @BindView(R.id.password_frame)
    @JvmField
    var passwordFrame: SquareInputFrame? = null

    @BindView(R.id.text_mobile_number)
    @JvmField
    var tvMobileNumber: TextView? = null

    /**
     * Shows either the seconds left or the clickable resend prompt, as set by updateResendText.
     */
    @BindView(R.id.text_resend)
    @JvmField
    var tvResend: TextView? = null

    @BindView(R.id.toolbar_shadow)
    @JvmField
    var toolbarShadow: View? = null

    /**
     * Visible only when comeFrom is 1; otherwise INVISIBLE, so it still takes up its layout space.
     */
    @BindView(R.id.text_tips)
    @JvmField
    var tvTips: TextView? = null

    @BindView(R.id.text_description)
    @JvmField
    var tvDescription: TextView? = null

    @BindView(R.id.text_enter_code)
    @JvmField
    var tvTitle: TextView? = null

    /**
     * Root layout, handed to FormFragment through getMainLayout.
     */
    @BindView(R.id.main_layout)
    @JvmField
    var mainLayout: RelativeLayout? = null

    /**
     * At most one countdown runs: startOtpTimer cancels any previous timer, and onPause cancels
     * the current one.
     */
    private var otpTimer: CountDownTimer? = null

    /**
     * True from verifyOtp until onOtpResult; while it is set, onBackPressed consumes back without
     * showing the confirm dialog.
     */
    @State
    @JvmField
    var disableActions: Boolean = false

    /**
     * Assigned in onCreate and always an OTPNricPresenter, so the casts below that reach methods
     * outside the contract hold.
     */
    lateinit var presenter: OTPNricContract.Presenter

    /**
     * Restored by Icepick, then overwritten in onCreate from the "args_present_info" argument.
     */
    @State
    @JvmField
    var otpNricPresentInfo: OTPNricPresentInfo? = null

    /**
     * Wall-clock millis when the current resend window began; 0 means no window, and onFinish
     * resets it to 0.
     */
    @State
    @JvmField
    var timerStartTime = 0L

    /**
     * Cleared on every pause; when true, startOtpTimer puts focus back into the code input.
     */
    @State
    @JvmField
    var passwordFrameGotFocusAfterEnter: Boolean = false

    /**
     * Forwards a finished code to the presenter's verifyOtp in the same way as the frame's own
     * listener.
     */
    var onFocusChangeListener: SquareInputFrame.PassWordChangedListener? = null

    /**
     * Read from "args_come_from" in onCreateView; 0 when the argument is absent.
     */
    var comeFrom: Int = DEFAULT_COME_FROM

    /**
     * Source-only marker for the comeFrom parameter of newInstance; it checks nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ComeFrom

    override fun getMainLayout(): ViewGroup? = mainLayout

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the @State fields first, so the argument read on the next line replaces any
        // restored present info.
        Icepick.restoreInstanceState(this, savedInstanceState)
        otpNricPresentInfo = requireArguments().getParcelable("args_present_info")

        // wire the presenter from the application's component
        val application = requireContext().applicationContext as TalriTixApplication
        val appComponent = application.appComponent
        // Keys match those written by newInstance; a missing boolean reads as false, and a missing
        // string or parcelable reads as null.
        val module = OTPNricModule(
            this,
            requireArguments().getParcelable("args_user_identity"),
            requireArguments().getString("args_masked_mobile"),
            requireArguments().getBoolean("args_trigger_otp"),
            requireArguments().getBoolean("args_verify_otp")
        )
        // Throws if the application has no component, before any of its providers are used.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val dataSource = appComponent.dataSource()
        val schedulerProvider = com.alipay.iap.android.loglite.n.SchedulerUtils.schedulerProvider(dataSource, appComponent)
        Preconditions.checkNotNull(appComponent.firebaseHelper())
        // The module only carries argument values; the presenter is built directly from its
        // fields, with this fragment as the view.
        presenter = OTPNricPresenter(
            module.view,
            dataSource,
            schedulerProvider,
            module.userIdentity,
            module.maskedMobile,
            module.triggerOtp,
            module.verifyOtp
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fragment_otp_nric,
            container, false
        )
        // Must run before any bound view field below is touched.
        unbinder = ButterKnife.bind(this, view)

        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        toolbar?.title = otpNricPresentInfo?.title

        // With no present info, the whole styling block is skipped and the layout defaults stay.
        otpNricPresentInfo?.run {
            // White theme: dark and grey text on a white background, with the title pushed down
            // 28dp from the top.
            if (whiteTheme) {
                tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.talritix_black))
                tvDescription?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_grey_text
                    )
                )
                tvMobileNumber?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_black
                    )
                )
                tvResend?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_grey_text
                    )
                )

                mainLayout?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                passwordFrame?.setFillMode(3)

                // format title
                val titleLayoutParams = tvTitle?.layoutParams as RelativeLayout.LayoutParams
                titleLayoutParams.setMargins(
                    titleLayoutParams.marginStart,
                    DisplayUtils.dpToPx(context, 28).toInt(),
                    titleLayoutParams.marginEnd, 0
                )
            }

            // Centres the title and zeroes its start margin; reassigning layoutParams applies the
            // change.
            if (centerTitle) {
                // format title
                val titleLayoutParams = tvTitle?.layoutParams as RelativeLayout.LayoutParams
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                titleLayoutParams.marginStart = 0
                tvTitle?.layoutParams = titleLayoutParams
            }

            // The shadow is only ever made visible here; otherwise it keeps the layout's
            // visibility.
            if (showToolbarShadow) {
                toolbarShadow?.visibility = View.VISIBLE
            }
        }
        comeFrom = requireArguments().getInt("args_come_from", DEFAULT_COME_FROM)
        // callers passing 1 get the tips shown
        if (comeFrom == 1) {
            // The keyboard is hidden so the tips are not covered.
            UiUtils.hideSoftInput(activity, passwordFrame)
            tvTips?.visibility = View.VISIBLE
        } else {
            tvTips?.visibility = View.INVISIBLE
        }

        // Length changes are ignored; only a finished input triggers verification.
        passwordFrame?.setOnChangeListener(object :
            SquareInputFrame.PassWordChangedListener() {
            override fun onInputLengthChanged(len: Int) {
            }

            override fun onInputFinish(result: String?) {
                (presenter as OTPNricPresenter).verifyOtp(result)
            }
        })

        passwordFrame?.setOnClickListener {
            if (passwordFrame?.isEnabled != true) {
                (presenter as OTPNricPresenter).verifyOtp(passwordFrame?.text?.plainTextStr)
            }
        }

        onFocusChangeListener = object :
            SquareInputFrame.PassWordChangedListener() {
            override fun onInputLengthChanged(len: Int) {
            }

            override fun onInputFinish(result: String?) {
                (presenter as OTPNricPresenter).verifyOtp(result)
            }
        }

        return view
    }

    /**
     * Releases the frame and detaches the presenter while the views are still bound, then unbinds
     * and sets the status bar back to blue.
     */
    override fun onDestroyView() {
        passwordFrame?.release()
        (presenter as OTPNricPresenter).detach()
        super.onDestroyView()
        unbinder?.unbind()
        UiUtils.setStatusBarColor(activity, ContextCompat.getColor(requireContext(), R.color.talritix_blue))
    }

    /**
     * Stops the countdown and presenter work but keeps timerStartTime, so the next startOtpTimer
     * resumes with the remaining time.
     */
    override fun onPause() {
        passwordFrameGotFocusAfterEnter = false
        otpTimer?.cancel()
        (presenter as OTPNricPresenter).unsubscribe()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each analytics call runs only when its name is present; the field is read again inside
        // the block.
        otpNricPresentInfo?.eventName?.run {
            (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                .logSimpleEvent(otpNricPresentInfo?.eventName)
        }

        otpNricPresentInfo?.screenName?.run {
            (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                .logScreenView(otpNricPresentInfo?.screenName, null)
        }
        (presenter as OTPNricPresenter).start()
        // The frame's state after 100 ms, not its state now, decides whether the keyboard opens:
        // only when the frame is enabled and empty.
        passwordFrame?.postDelayed({
            if (passwordFrame?.isEnabled == true && passwordFrame?.text?.rawLength == 0) {
                UiUtils.showSoftInputDelayed(activity, passwordFrame!!.editText)
            }
        }, 100L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves disableActions, otpNricPresentInfo, timerStartTime and
        // passwordFrameGotFocusAfterEnter.
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Always returns true, so back never falls through. Leaving happens only through the host's
     * onBack after OK, and only if the host implements OTPNricListener.
     */
    override fun onBackPressed(): Boolean {
        if (disableActions) return true

        AlertDialog.Builder(requireContext())
            .setMessage(otpNricPresentInfo?.backConfirmMessage)
            .setPositiveButton(
                getString(R.string.ok)
            ) { _, _ ->
                (activity as? OTPNricListener)?.onBack()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
        return true
    }

    fun setLoading(show: Boolean) {
        UiUtils.setProgressVisible(activity, show)
    }

    /**
     * Shows the error through FormFragment, unlocks input and back handling, and logs the message
     * when an error event name is set.
     */
    fun onOtpResult(code: Int, message: String?) {
        showFormError(code, message)
        passwordFrame?.clearFocus()
        passwordFrame?.isEnabled = true
        disableActions = false

        otpNricPresentInfo?.errorEventName?.run {
            (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                .logErrorMessage(otpNricPresentInfo?.errorEventName, message)
        }
    }

    /**
     * Locks back handling until onOtpResult. The host is cast to OTPNricListener without a check
     * and receives the extra given to newInstance.
     */
    fun verifyOtp(otpVerifyRequest: OtpVerifyRequest) {
        disableActions = true
        (activity as OTPNricListener).onOtpVerify(
            otpVerifyRequest,
            requireArguments().getParcelable("args_otp_extra")
        )
    }

    /**
     * Only the dialog's positive button asks the presenter to resend; Cancel just dismisses.
     */
    @OnClick(R.id.text_resend)
    fun resend() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.send_new_otp))
            .setPositiveButton(
                getString(R.string.resend)
            ) { _, _ ->
                (presenter as OTPNricPresenter).resend()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    fun startOtpTimer() {
        // Cancelling first keeps two timers from writing into the same TextView.
        if (otpTimer != null) {
            otpTimer?.cancel()
            otpTimer = null
        }

        // resend becomes available three minutes after the timer first started
        val millisInFuture = if (timerStartTime != 0L) {
            // Example: a window that started 60000 ms ago leaves 180000 - 60000 = 120000 ms, so
            // the ticks count down from about 120 s.
            180000L - (System.currentTimeMillis() - timerStartTime)
        } else 180000L

        otpTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isAdded) {
                    // Shows whole seconds, truncated: 119999 ms shows as 119.
                    updateResendText(false, (millisUntilFinished / 1000).toInt())
                }
            }

            override fun onFinish() {
                // Makes resend clickable; clearing timerStartTime makes the next start open a
                // fresh 180 s window.
                updateResendText(true)
                timerStartTime = 0
            }
        }
        // Set only on the first start, so restarts after pause or restore count from the original
        // time. Set before start(): for a window already over, start() runs onFinish at once, and
        // its reset must not be overwritten here.
        if (timerStartTime == 0L) {
            timerStartTime = System.currentTimeMillis()
        }
        otpTimer?.start()

        // Input is enabled again each time a countdown starts.
        passwordFrame?.isEnabled = true
        if (passwordFrameGotFocusAfterEnter) passwordFrame?.focusInput()
    }

    private fun updateResendText(clickable: Boolean, time: Int = 0) {
        tvResend?.run {
            text = if (clickable) {
                getString(R.string.have_not_receive_your_otp)
            } else {
                // The seconds value fills the format string using the default locale.
                String.format(getString(R.string.otp_on_the_way), time)
            }
        }
        tvResend?.isClickable = clickable
        otpNricPresentInfo?.run {
            if (whiteTheme) {
                // Only the white theme changes colour: blue when resend is available, grey while
                // counting down.
                tvResend?.setTextColor(
                    if (clickable) {
                        ContextCompat.getColor(requireContext(), R.color.talritix_blue)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.talritix_grey_text)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Default origin; the tips stay hidden.
         */
        const val DEFAULT_COME_FROM = 0

        /**
         * Every value may be null or false; each is stored under the key that onCreate or
         * onCreateView reads back.
         */
        fun newInstance(
            userIdentity: SendOtpNricRequest?,
            extra: Parcelable?,
            info: OTPNricPresentInfo?,
            maskedMobileNumber: String?,
            triggerOtp: Boolean,
            verifyOtp: Boolean,
            @ComeFrom comeFrom: Int = DEFAULT_COME_FROM
        ): OTPNricFragment {
            val args = Bundle().apply {
                putParcelable("args_user_identity", userIdentity)
                putParcelable("args_otp_extra", extra)
                putString("args_masked_mobile", maskedMobileNumber)
                putBoolean("args_trigger_otp", triggerOtp)
                putBoolean("args_verify_otp", verifyOtp)
                putParcelable("args_present_info", info)
                putInt("args_come_from", comeFrom)
            }
            return OTPNricFragment().apply { arguments = args }
        }
    }
}
