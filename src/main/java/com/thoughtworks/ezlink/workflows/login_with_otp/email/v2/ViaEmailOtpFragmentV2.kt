/*
 * Shows the email OTP screen and forwards user actions to a presenter built through Dagger from
 * the fragment arguments. The presenter calls back through the View methods to show progress, the
 * countdown, errors, a pin mismatch or a verified user. Typing in the four-box pin input clears
 * earlier errors, and the fourth digit submits the code, either to the host EmailTfaVerifyActivity
 * or to the presenter. The mismatch flag is saved across recreation by Icepick. onDestroyView
 * unsubscribes the presenter before it unbinds the views.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2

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
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpContract
import com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify.EmailTfaVerifyActivity

import icepick.Icepick
import icepick.State

import kotlin.jvm.JvmField

class ViaEmailOtpFragmentV2 : FormFragment(), ViaEmailOtpContract.View {
  private var presenter: ViaEmailOtpContract.Presenter? = null

  @BindView(R.id.text_email_otp)
  @JvmField
  var emailAddress: TextView? = null

  @BindView(R.id.email_pin)
  @JvmField
  var emailPin: BoxInput? = null

  @BindView(R.id.error_message)
  @JvmField
  var errorText: TextView? = null

  @BindView(R.id.text_click_to_resend)
  @JvmField
  var resendPin: MaterialButton? = null

  /**
   * Saved and restored by Icepick, so after recreation the next keystroke still clears the
   * mismatch error state.
   */
  @JvmField
  @State
  var isOtpMismatched = false

  private var unbinder: Unbinder? = null
  /**
   * Read from the arguments in onCreate. isRequestEnabled exposes it to FormFragment.
   */
  private var autoCountdownTimer = true

  companion object {
    private const val NO_VALUE = 0
  }

  override fun showProgress() {
    UiUtils.setProgressVisible(requireActivity(), true)
  }

  override fun hideProgress() {
    UiUtils.setProgressVisible(requireActivity(), false)
  }

  override fun updateResendCountdown(time: Long) {
    // Zero is the last countdown value, so only then is resend enabled with the plain label; 42
    // shows the formatted "in" text with 42 and keeps the button disabled.
    if (time == 0L) {
      resendPin!!.setText(R.string.get_top_resend_otp)
      resendPin!!.isEnabled = true
    } else {
      resendPin!!.text = getString(R.string.get_top_resend_otp_in, time)
      resendPin!!.isEnabled = false
    }
  }

  override fun showEmailAddress(emailId: String?) {
    emailAddress!!.text = emailId
  }

  override fun showError(errorResId: Int, error: String?) {
    // The keyboard is hidden first so it does not cover the notification bar.
    UiUtils.hideSoftInput(requireContext(), emailAddress)
    val decorView =
      requireActivity().window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    // ErrorUtils picks the text from the server message or the resource id.
    val errorText = ErrorUtils.getErrorText(context, error, errorResId)
    NotificationBarsView.showMessagesWithDismiss(
      decorView,
      arrayOf(errorText),
      NotificationBarsView.errorLayoutRes,
      NotificationBarsView.smallOffset
    )
  }

  override fun onOtpMismatch() {
    // The flag tells the text watcher to undo this error display on the next edit.
    isOtpMismatched = true
    errorText!!.visibility = View.VISIBLE
    emailPin!!.showError()
  }

  override fun onOtpVerified(user: UserEntity) {
    UiUtils.hideSoftInput(requireContext(), emailPin)
    (requireActivity() as LoginWithOtpActivityV2).handleAuthorisedUser(user)
  }

  override fun clearNotificationBars() {
    super.clearNotificationBars()
    val decorView =
      requireActivity().window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    // Also removes bars that showError added to the activity content view, which the base class
    // may not know of.
    NotificationBarsView.clearMessages(decorView)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restores isOtpMismatched before anything reads it.
    Icepick.restoreInstanceState(this, savedInstanceState)
    // The arguments bundle must be present, or the !! throws. A missing request gives null, which
    // the module passes on as is.
    val request: TfaAuthorizeRequest? = arguments!!.getParcelable("EXTRA_REQUEST")
    autoCountdownTimer = arguments!!.getBoolean("extra_auto_countdown_timer")
    // The module passes this fragment in as the View and gets back the presenter.
    presenter = DaggerViaEmailOtpComponentV2.builder()
      .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
      .viaEmailOtpModuleV2(ViaEmailOtpModuleV2(this, request))
      .build()
      .getPresenter()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView =
      LayoutInflater.from(context).inflate(R.layout.fragment_verify_email_pin_v2, container, false)
    // The binder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, rootView)
    return rootView
  }

  override fun onDestroyView() {
    hideProgress()
    // Unsubscribing before unbind stops pending timer and network callbacks, which force-unwrap
    // the bound views, from running after those views are gone.
    presenter!!.unsubscribe()
    unbinder!!.unbind()
    super.onDestroyView()
  }

  @OnClick(R.id.text_click_to_resend)
  fun sendEmailOtp() {
    // Hides the keyboard and clears any shown errors before a new code is requested.
    UiUtils.hideSoftInput(requireContext(), emailPin)
    clearNotificationBars()
    presenter!!.resendOtp()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs only after the views are bound, because start() at once calls showEmailAddress and the
    // countdown, which use them.
    presenter!!.start()
    emailPin!!.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Any edit clears the notification bars, even when the text has not changed length.
        clearNotificationBars()
        if (isOtpMismatched) {
          isOtpMismatched = false
          emailPin!!.hasError = false
          errorText!!.visibility = View.INVISIBLE
        }
        // Submit as soon as all four digits have been entered
        if (emailPin!!.length() == 4) {
          // Inside EmailTfaVerifyActivity the code goes to that activity and the presenter is
          // skipped, so the activity owns verification there.
          if (activity is EmailTfaVerifyActivity) {
            (activity as EmailTfaVerifyActivity).submitOtp(charSequence.toString())
          } else {
            presenter!!.verifyOtp(charSequence.toString())
          }
        }
      }

      override fun afterTextChanged(editable: Editable) = Unit
    })
  }

  /**
   * Returns the auto-countdown flag from the arguments.
   */
  override val isRequestEnabled: Boolean get() = autoCountdownTimer
}
