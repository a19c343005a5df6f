/*
 * Logs a returning user in by fingerprint during two-factor login and acts as the view for an
 * injected presenter. onCreate injects the presenter and BiometricHelper, onCreateView inflates
 * the binding, and onActivityCreated wires the click handlers, attaches the presenter and starts
 * the fingerprint check, so these steps must run in that order. A validated account is fed to the
 * presenter as a username, a password and a submit. Failures post dialogs, and the presenter's
 * routing callbacks hand navigation to the host activity.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.databinding.BiometricLoginFragmentBinding
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricFail
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import com.thoughtworks.ezlink.workflows.login.tfa.v2.DaggerTfaLoginComponentV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginContractV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginModuleV2
import javax.inject.Inject

class TfaBiometricLoginFragmentV2 : FormFragment(), TfaLoginContractV2.View {

    @Inject
    lateinit var presenter: TfaBiometricLoginPresenterV2

    @Inject
    lateinit var biometricHelper: BiometricHelper

    /**
     * Set in onCreateView. Every method that reads it must run after that point, or the lateinit
     * access throws.
     */
    lateinit var binding: BiometricLoginFragmentBinding

    override fun showMaintenanceReminders(reminders: List<MaintenanceReminder>) {
        // Anchors the snackbar to the activity's content view, not to this fragment's root.
        val builder = CustomSnackbar.Builder(requireActivity().window.decorView.findViewById(android.R.id.content))
        builder.layoutRes = R.layout.snackbar_common
        // Expects a non-empty list, since reminders[0] is read without a check. With three
        // reminders, the first shows now and its action re-enters with the other two, so each one
        // is shown in turn.
        builder.message = reminders[0].maintenanceReminderMessage
        // Closing a reminder shows the remaining ones.
        builder.actionListener = CustomSnackbar.OnClickListener {
            if (reminders.size > 1) showMaintenanceReminders(reminders.drop(1))
        }
        builder.build().show()
    }

    /**
     * The host must be a LoginActivityV2. The user is passed to that activity's startChangeMobile
     * flow.
     */
    override fun goToHomeScreen(userEntity: UserEntity) {
        (requireActivity() as LoginActivityV2).startChangeMobile(userEntity)
    }

    override fun showLoading() {
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideLoading() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun navigateToNextStep(userEntity: UserEntity) {
        (requireActivity() as LoginActivityV2).completeLogin(userEntity)
    }

    /**
     * This call and the other LoginRouter calls cast the host activity, so hosting this fragment
     * in any other activity throws ClassCastException.
     */
    override fun navigateToVerification(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).navigateToRegister(userEntity)
    }

    override fun setUsername(username: String) {
    }

    override fun navigateToHome(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).handleAuthorizeResponse(userEntity, false)
    }

    override fun navigateToAuthorize(request: TfaAuthorizeRequest) {
        (requireActivity() as LoginRouter).navigateToLoginWithOtp(request)
    }

    companion object {
        const val NO_ERROR_CODE = 0
    }

    /** Stops a running fingerprint check before the next login step starts. */
    fun beforeLoginAction() = biometricHelper.stopValidate()

    override fun showMessage(username: String?) {
        binding.titleView.text = getString(R.string.biometric_login_hello, username)
    }

    override fun showErrorMessage(resId: Int, errorMessage: String) {
        showFormError(resId, errorMessage)
    }

    /**
     * Shows the message as a toast through ErrorUtils instead of as a form error.
     */
    override fun showInfoMessage(resId: Int, msg: String) {
        ErrorUtils.showErrorToast(
                context,
                msg,
                resId
        )
    }

    override fun enableLoginButton() {
    }

    override fun disableLoginButton() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar comes from the binding, so the view must already be inflated here.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        // Each click handler gets this fragment and an index: 0 for the fingerprint icon and 1 for
        // the other-login link.
        binding.fingerIcon.setOnClickListener(com.alipay.iap.android.loglite.tfabiometric.TfaBiometricLoginClickListener(this, 0))

        binding.loginViaOtherView.setOnClickListener(com.alipay.iap.android.loglite.tfabiometric.TfaBiometricLoginClickListener(this, 1))
        biometricGuideCallback = com.alipay.iap.android.loglite.ewallet.b(this, 27)
        // attach calls showMessage, which writes into binding.titleView, so it must follow view
        // creation.
        presenter.attach()
        // Validation starts only after the view is wired. onDestroyView and hideError stop it
        // again.
        biometricHelper.startValidate(this, object : BiometricValidateCallback {
            private val fragment = this@TfaBiometricLoginFragmentV2

            override fun onBiometricFailed(fail: BiometricFail?) {
                // Each failure kind posts a dialog runnable with its own index (0, 1 or 2) on the
                // UI thread. Because activity is read with a safe call, a callback after
                // detachment does nothing. Any other value, including null, is ignored.
                when (fail) {
                    BiometricFail.FailMultiple -> {
                        fragment.activity?.runOnUiThread(com.alipay.iap.android.loglite.tfabiometric.TfaBiometricErrorDialogRunnable(fragment, 0))
                    }
                    BiometricFail.Blocked -> {
                        fragment.activity?.runOnUiThread(com.alipay.iap.android.loglite.tfabiometric.TfaBiometricErrorDialogRunnable(fragment, 1))
                    }
                    BiometricFail.FailOther -> {
                        fragment.activity?.runOnUiThread(com.alipay.iap.android.loglite.tfabiometric.TfaBiometricErrorDialogRunnable(fragment, 2))
                    }
                    else -> {
                    }
                }
            }

            override fun onAccountValidated(account: SimpleAccount) {
                // post runs the login through the icon's UI-thread queue. The order of the three
                // calls matters, because submit uses the username and password set just before it.
                fragment.binding.fingerIcon?.post {
                    // Logs in with the stored account as if its id and password were typed.
                    fragment.presenter.onUsernameChanged(account.accountName)
                    fragment.presenter.onPasswordChanged(account.pwd)
                    fragment.presenter.onSubmitButtonClick()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so presenter and biometricHelper exist before
        // onActivityCreated uses them; the application must be an TalriTixApplication.
        DaggerTfaLoginComponentV2.builder()
                .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
                .tfaLoginModuleV2(TfaLoginModuleV2(this))
                .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.biometric_login_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears a progress indicator left by a request still in flight. It then detaches the
        // presenter and stops the sensor, so no callback reaches a fragment without a view.
        hideLoading()
        presenter.detach()
        biometricHelper.stopValidate()
    }

    /**
     * Called by the presenter for one remote error code. It turns the header orange, stops
     * fingerprint checking and shows a dialog whose only button resets biometric login.
     */
    override fun hideError() {
       applyThemeColors(true)
       biometricHelper.stopValidate()
       val builder = AlertDialog.Builder(requireContext())
       builder.apply {
         setTitle(R.string.biometric_login_failed)
         setMessage(R.string.biometric_login_failed_reset)
         setPositiveButton(R.string.ok) { _, _ ->
             // Fingerprint login is switched off; the password login takes over.
             biometricHelper.resetBiometric()
             (requireActivity() as LoginRouter).showLoginFragmentAnimated()
         }
         // Not cancellable, so the user can leave only through OK, which always resets biometric
         // login.
         setCancelable(false)
       }
       builder.create().show()
    }

    /**
     * true paints the toolbar, title area and status bar orange. false paints all three blue.
     */
    fun applyThemeColors(errorStatus: Boolean) {
      binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(),
          if (errorStatus) R.color.talritix_orange else R.color.talritix_blue))
      binding.titleLayout.setBackgroundColor(ContextCompat.getColor(requireContext(),
          if (errorStatus) R.color.talritix_orange else R.color.talritix_blue))
      UiUtils.setStatusBarColor(requireActivity(),
          ContextCompat.getColor(requireContext(),
              if (errorStatus) R.color.talritix_orange else R.color.talritix_blue))
    }
}
