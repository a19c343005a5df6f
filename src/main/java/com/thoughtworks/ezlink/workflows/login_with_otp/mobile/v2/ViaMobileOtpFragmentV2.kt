/*
 * Android screen for the mobile OTP step. onCreate restores saved state and builds its Dagger
 * component from the request in the arguments, which injects the presenter. onCreateView binds the
 * widgets, onViewCreated starts the presenter and watches the pin box, and onDestroyView detaches
 * it. The presenter calls back through the ViaMobileOtpContract.View methods here to show the
 * number, the countdown, loading, errors and a successful login.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.button.MaterialButton
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.input.BoxInput
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivityV2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpContract
import icepick.Icepick
import icepick.State
import javax.inject.Inject
import kotlin.jvm.JvmField

class ViaMobileOtpFragmentV2 : FormFragment(), ViaMobileOtpContract.View {
    private var unbinder: Unbinder? = null

    @JvmField
    @Inject
    var presenter: ViaMobileOtpContract.Presenter? = null

    @BindView(R.id.resend_pin)
    @JvmField
    var resendPin: MaterialButton? = null

    @BindView(R.id.mobile_number)
    @JvmField
    var mobileNumber: TextView? = null

    @BindView(R.id.mobile_pin)
    @JvmField
    var mobilePin: BoxInput? = null

    @BindView(R.id.error_message)
    @JvmField
    var errorText: TextView? = null

    /**
     * Saved and restored by Icepick, so a shown pin mismatch survives recreation and is still
     * cleared on the next keystroke.
     */
    @State
    @JvmField
    var isOtpMismatched = false

    override fun setMobileNumber(number: String?) {
        mobileNumber!!.setText(number)
    }

    override fun showLoading() {
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideLoading() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun showResendCountdown(count: Long) {
        // A count of 0 ends the countdown and enables the button with the plain label. Any other
        // count, e.g. 180, shows the seconds left and keeps the button disabled.
        if (count == 0L) {
            resendPin!!.setText(R.string.get_top_resend_otp)
            resendPin!!.isEnabled = true
        } else {
            resendPin!!.text = getString(R.string.get_top_resend_otp_in, count)
            resendPin!!.isEnabled = false
        }
    }

    override fun showError(code: Int, errorMessage: String?) {
        // Hides the keyboard, then shows one error text, built from the message and code, in a
        // notification bar attached to the activity's content view.
        UiUtils.hideSoftInput(requireContext(), mobilePin)

        val rootView = requireActivity().window.decorView.findViewById<View>(android.R.id.content)

        NotificationBarsView.showMessagesWithDismiss(
            rootView as ViewGroup,
            arrayOf(
                ErrorUtils.getErrorText(
                    context, errorMessage, code
                )
            ),
            NotificationBarsView.errorLayoutRes,
            NotificationBarsView.smallOffset
        )
    }

    override fun showPinMismatch() {
        // Setting the flag lets the text watcher undo this error state on the next edit.
        isOtpMismatched = true
        errorText!!.visibility = View.VISIBLE
        mobilePin!!.showError()
    }

    override fun onLoginSuccess(user: UserEntity) {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        (requireActivity() as LoginWithOtpActivityV2).handleAuthorisedUser(user)
    }

    override fun clearMessages() {
        // Also removes any notification bars that showError added to the content root.
        super.clearMessages()
        val viewGroup: ViewGroup =
            requireActivity().window.decorView.findViewById(android.R.id.content)
        NotificationBarsView.clearMessages(viewGroup)
    }

    @OnClick(R.id.resend_pin)
    fun sendMobileOtp() {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        clearMessages()
        presenter!!.resendOtp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores isOtpMismatched before any view code reads it.
        Icepick.restoreInstanceState(this, savedInstanceState)

        // arguments!! throws if no arguments were set. The request may be null if the key is
        // absent and is passed on as is.
        val request = arguments!!.getParcelable<TfaAuthorizeRequest>("EXTRA_REQUEST")

        DaggerViaMobileOtpComponentV2.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .viaMobileOtpModuleV2(ViaMobileOtpModuleV2(this, request))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View =
            LayoutInflater.from(context).inflate(
                R.layout.fragment_mobile_verification_v2,
                container,
                false
            )
        unbinder = ButterKnife.bind(this, root)

        return root
    }

    override fun onDestroyView() {
        // Detach comes before unbind because pending timer or request callbacks dereference bound
        // views with !!, and those are null after unbind.
        hideLoading()
        presenter!!.detach()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is started only after the views are bound, because start() immediately
        // writes the mobile number and the first countdown tick.
        presenter!!.start()
        mobilePin!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit clears banners and, if a mismatch was shown, resets the pin box and
                // hides the inline error.
                clearMessages()

                if (isOtpMismatched) {
                    isOtpMismatched = false
                    mobilePin!!.hasError = false
                    errorText!!.visibility = View.INVISIBLE
                }

                // Reaching six characters verifies at once, so deleting one character and retyping
                // it sends the pin again.
                if (mobilePin!!.length() == 6) {
                    presenter!!.verifyOtp(s.toString())
                }
            }

        })
    }

    companion object {
        private const val defaultValue = 0
    }
}
