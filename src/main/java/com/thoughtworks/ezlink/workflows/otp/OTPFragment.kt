/*
 * Shows the screen where the user types a one-time code sent to a mobile number or an email, with
 * a countdown before a resend is allowed. onCreate reads the arguments and injects a presenter
 * built from OTPModule. onCreateView inflates the layout for the OTP type and binds the views.
 * onResume asks the presenter to refresh, which fills in the address and starts the timer, and
 * onPause cancels the timer and clears the presenter's subscriptions. The timer start time, the
 * disable flag and the present info are saved through Icepick, so a recreated fragment continues
 * the same countdown.
 */
package com.thoughtworks.ezlink.workflows.otp

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.otpui.OtpPasswordListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity
import com.thoughtworks.ezlink.workflows.main.profile.edit_task.SubmitMobileEmailTaskFragment
import icepick.Icepick
import icepick.State
import javax.inject.Inject

class OTPFragment : FormFragment(), OTPContract.View, OnBackPressedListener {

    /**
     * Countdown for the resend link; it is replaced on every startOtpTimer call and cancelled in
     * onPause, so at most one ticks at a time.
     */
    private var otpTimer: CountDownTimer? = null

    private var unbinder: Unbinder? = null

    /**
     * Filled by the Dagger component built in onCreate and null until then; OTPDialogClickListener
     * also reads it and casts it to OTPPresenter.
     */
    @Inject
    @JvmField
    var presenter: OTPContract.Presenter? = null

    /**
     * ButterKnife fields are nullable because bind in onCreateView sets them and unbind in
     * onDestroyView clears them.
     */
    @BindView(R.id.main_layout)
    @JvmField
    var mainLayout: ViewGroup? = null

    @BindView(R.id.text_enter_code)
    @JvmField
    var tvTitle: TextView? = null

    @BindView(R.id.text_mobile_or_email)
    @JvmField
    var tvMobileOrEmail: TextView? = null

    @BindView(R.id.text_description)
    @JvmField
    var tvDescription: TextView? = null

    @BindView(R.id.text_resend)
    @JvmField
    var tvResend: TextView? = null

    /**
     * Code input; OTPDialogClickListener also reaches into it to hide the keyboard and clear it
     * before a resend.
     */
    @BindView(R.id.password_frame)
    @JvmField
    var passwordFrame: SquareInputFrame? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.toolbar_shadow)
    @JvmField
    var toolbarShadow: View? = null

    // when set, the input frame takes the focus again once the timer restarts
    @State
    @JvmField
    var passwordFrameGotFocusAfterEnter = false

    /** Clears the boxes (and brings the keyboard back) when the code may be entered again. */
    var passwordListener: OtpPasswordListener? = null

    /**
     * Wall-clock time in milliseconds when the current countdown began, or 0 when none has; it is
     * kept across recreation so the time left can be worked out again.
     */
    @State
    @JvmField
    var timerStartTime: Long = 0

    /**
     * Read from the arguments in onCreateView; it selects the layout, 0 for email and 1 for
     * mobile.
     */
    private var otpType = 0

    // set once an OTP has been submitted; back presses are then swallowed
    @State
    @JvmField
    var disableActions: Boolean = false

    /**
     * Holds the title, exit message and analytics names for this screen, read from the arguments
     * in onCreate.
     */
    @State
    @JvmField
    var otpPresentInfo: OTPPresentInfo? = null

    /**
     * Gives FormFragment the root layout; this throws if called before the views are bound.
     */
    override fun getMainLayout(): ViewGroup {
        return mainLayout!!
    }

    /**
     * Returns true on both branches; while actions are enabled it asks first, and only the
     * dialog's positive button (action 0) finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        if (this.disableActions) {
            return true
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(this.otpPresentInfo?.exitMessage)
            builder.setPositiveButton(
                getString(R.string.ok),
                OTPDialogClickListener(
                    this,
                    0
                )
            )
            builder.setNegativeButton(getString(R.string.cancel), null)
            builder.show()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored before the arguments are read, so @State fields such as timerStartTime
        // keep the previous instance's values, while otpPresentInfo is then taken from the
        // arguments.
        Icepick.restoreInstanceState(this, savedInstanceState)
        this.otpPresentInfo = requireArguments().getParcelable("args_present_info")
        // The module receives this view, the OTP type and the address from the arguments, so the
        // injected presenter sends codes to that address.
        DaggerOTPComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .oTPModule(
                OTPModule(
                    this,
                    requireArguments().getInt("args_otp_type"),
                    requireArguments().getString("args_mobile_or_email")
                )
            )
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Defaults to -1 when the argument is missing, which reaches the else branch and throws.
        this.otpType = this.requireArguments().getInt("args_otp_type", -1)
        var view: View?
        when (this.otpType) {
            0 -> view =
                LayoutInflater.from(context).inflate(R.layout.fragment_otp_email, group, false)
            1 -> view =
                LayoutInflater.from(context).inflate(R.layout.fragment_otp_mobile, group, false)
            else -> throw IllegalArgumentException("Invalid otp type: " + this.otpType)
        }
        // Binding has to happen before the toolbar and password frame are used below.
        this.unbinder = ButterKnife.bind(this, view!!)
        (this.requireActivity() as AppCompatActivity).setSupportActionBar(this.toolbar)
        this.toolbar?.title = this.otpPresentInfo?.title
        // The frame's change listener gets its own OtpPasswordListener instance, separate from the
        // one stored in passwordListener below.
        this.passwordFrame!!.setOnChangeListener(OtpPasswordListener(this))
        // A tap records that the user focused the input, so startOtpTimer reopens the keyboard
        // after a restart.
        this.passwordFrame!!.setOnClickListener {
            passwordFrameGotFocusAfterEnter = true
            passwordFrame?.showKeyboard()
        }
        this.passwordListener = OtpPasswordListener(this)
        return view
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the frame is still bound, because unbind below clears
        // passwordFrame.
        this.passwordFrame!!.hideKeyboard()
        super.onDestroyView()
        unbinder!!.unbind()
        // Sets the status bar back to the app's blue when this view goes away.
        UiUtils.setStatusBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), R.color.talritix_blue)
        )
    }

    override fun onPause() {
        // Reset so the keyboard reopens automatically only after the user taps the frame again.
        this.passwordFrameGotFocusAfterEnter = false
        if (this.otpTimer != null) {
            otpTimer!!.cancel()
        }
        // Drops any resend request still in flight, so its callback does not run while the screen
        // is paused.
        this.presenter!!.clearDisposables()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The screen and event names are optional, and each is logged only when present.
        if (otpPresentInfo?.eventName != null) {
            (requireContext().applicationContext as TalriTixApplication).appComponent
                .getFirebaseHelper().logSimpleEvent(otpPresentInfo?.eventName)
        }
        if (otpPresentInfo?.screenName != null) {
            (requireContext().applicationContext as TalriTixApplication).appComponent
                .getFirebaseHelper().logScreenView(otpPresentInfo?.screenName, null)
        }
        // refreshView restarts the timer on every resume, and because timerStartTime is kept, the
        // countdown continues instead of starting over.
        this.presenter!!.refreshView()
        this.passwordFrame!!.postDelayed({ passwordFrame?.showKeyboard() }, 100L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Restarts the resend countdown. For example, with timerStartTime set 30 s ago, millisInFuture
     * is 180000 - 30000 = 150000, so the link starts at 150 seconds. If more than 180 s have
     * passed, the value is zero or negative, and CountDownTimer finishes at once, showing the
     * clickable resend text.
     */
    fun startOtpTimer() {
        otpTimer?.apply {
            cancel()
            otpTimer = null
        }

        // the resend countdown lasts three minutes from the first start
        val millisInFuture: kotlin.Long = if (this.timerStartTime.compareTo(0L) != 0) {
            180000L - (System.currentTimeMillis() - this.timerStartTime)
        } else {
            180000L
        }


        this.otpTimer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onFinish() {
                this@OTPFragment.updateResendText(true, 0)
            }

            override fun onTick(remainTimeMillis: Long) {
                // Ticks that arrive once the fragment is no longer added are skipped, because
                // updateResendText needs a context for its strings and colours.
                if (this@OTPFragment.isAdded) {
                    this@OTPFragment.updateResendText(false, (remainTimeMillis / 1000L).toInt())
                }
            }

        }.start()
        // Only the first start records the time, so later restarts do not extend the three minutes
        // until OTPDialogClickListener sets it back to 0 for a resend.
        if (this.timerStartTime == 0L) {
            this.timerStartTime = System.currentTimeMillis()
        }

        passwordFrame!!.setEnabled(true)
        if (this.passwordFrameGotFocusAfterEnter) {
            this.passwordFrame!!.showKeyboard()
        }
    }

    /**
     * Handles a completed code. It sets disableActions so back presses are swallowed. It then
     * either adds SubmitMobileEmailTaskFragment with the code and address, or passes the code to
     * that fragment's presenter if it is already present under its tag. The branch is chosen by
     * the activity's otpType, not this fragment's.
     */
    fun proceedWithOtp(otp: String?) {
        this.disableActions = true
        this.passwordFrame!!.hideKeyboard()
        // Throws ClassCastException if the host is any other activity.
        val activity = this.requireActivity() as ChangeMobileEmailOtpActivity
        val taskFragment = activity.supportFragmentManager
            .findFragmentByTag("SubmitMobileEmailTaskFragment") as SubmitMobileEmailTaskFragment?
        if (taskFragment == null) {
            // first OTP: open the submit step for the mobile number or the email
            if (activity.otpType == 1) {
                // Mobile branch: edit flag 1 and the activity's mobile number; the email branch
                // below uses 0 and the email.
                val args = Bundle()
                args.putInt("args_edit_user_info", 1)
                args.putString("args_mobile_email", activity.mobile)
                args.putString("args_otp", otp)
                val newFragment = SubmitMobileEmailTaskFragment()
                newFragment.arguments = args
                UiUtils.addFragment(
                    activity.supportFragmentManager,
                    newFragment,
                    R.id.content_frame,
                    "SubmitMobileEmailTaskFragment"
                )
            }
            if (activity.otpType == 0) {
                val args = Bundle()
                args.putInt("args_edit_user_info", 0)
                args.putString("args_mobile_email", activity.email)
                args.putString("args_otp", otp)
                val newFragment = SubmitMobileEmailTaskFragment()
                newFragment.arguments = args
                UiUtils.addFragment(
                    activity.supportFragmentManager,
                    newFragment,
                    R.id.content_frame,
                    "SubmitMobileEmailTaskFragment"
                )
            }
        } else if (otp != null) {
            // the submit step is already shown: hand it the new OTP
            taskFragment.presenter?.submitWithOtp(otp)
        }
    }

    /**
     * With clickable true, shows the plain resend text in the clickable colour. Otherwise it
     * formats the seconds into the template, for example 150 with 150000 ms left, and uses the
     * non-clickable colour.
     */
    private fun updateResendText(clickable: Boolean, seconds: Int) {
        this.tvResend!!.text = if (clickable) getString(R.string.click_to_resend) else {
            val template = getString(R.string.click_to_resend_180s)
            String.format(template, seconds)
        }
        this.tvResend!!.isClickable = clickable
        this.tvResend!!.setTextColor(
            if (clickable) ContextCompat.getColor(
                this.requireContext(),
                R.color.talritix_grey_hint_42_cliclable
            ) else ContextCompat.getColor(
                this.requireContext(),
                R.color.talritix_grey_hint_42_uncliclable
            )
        )
    }

    /**
     * Asks before resending; the dialog listener's action 1 clears the input and sends a new code.
     */
    @OnClick(R.id.text_resend)
    fun resend() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.send_new_otp))
        builder.setPositiveButton(
            getString(R.string.resend), OTPDialogClickListener(
                this,
                1
            )
        )
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.show()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Builds the fragment with the argument keys that onCreate and onCreateView read back; an
         * otpType other than 0 or 1 makes onCreateView throw.
         */
        fun newInstance(
            otpPresentInfo: OTPPresentInfo?,
            otpType: Int,
            mobileOrEmail: String?
        ): OTPFragment {
            val args = Bundle()
            args.putInt("args_otp_type", otpType)
            args.putString("args_mobile_or_email", mobileOrEmail)
            args.putParcelable("args_present_info", otpPresentInfo)
            val fragment = OTPFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
