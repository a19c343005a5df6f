/*
 * Runs the biometric step of two-factor login: greets the last biometric user, opens the biometric
 * prompt through BiometricHelper and hands the unlocked account to TfaBiometricLoginPresenter.
 * Dagger injection in onCreate must finish before onActivityCreated, which wires the click
 * listeners, calls presenter.attach and starts validation. Presenter callbacks come back through
 * the TfaLoginContract.View methods and route the user onward via the hosting LoginRouter
 * activity. setLoadingTheme turns the toolbar, title area and status bar orange for an error and
 * blue otherwise.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.databinding.BiometricLoginFragmentBinding
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricFail
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import com.thoughtworks.ezlink.workflows.login.tfa.DaggerTfaLoginComponent
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginContract
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginModule
import javax.inject.Inject

class TfaBiometricLoginFragment : FormFragment(), TfaLoginContract.View {
    lateinit var binding: BiometricLoginFragmentBinding

    @Inject
    lateinit var presenter: TfaBiometricLoginPresenter

    @Inject
    lateinit var biometricHelper: BiometricHelper

    override fun showLoading() {
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideLoading() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun navigateToHome(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).navigateToRegister(userEntity)
    }

    override fun navigateToAuthorize(tfaAuthorizeRequest: TfaAuthorizeRequest) {
        (requireActivity() as LoginRouter).navigateToLoginWithOtp(tfaAuthorizeRequest)
    }

    override fun setUsername(username: String) {
    }

    override fun showGreeting(username: String) {
        binding.titleView.text = getString(R.string.biometric_login_hello, username)
    }

    override fun showErrorMessage(code: Int, message: String) {
        showInfoMessage(code, message)
    }

    override fun showErrorToast(code: Int, message: String) {
        ErrorUtils.showErrorToast(context, message, code)
    }

    override fun navigateToNextStep(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).handleAuthorizeResponse(userEntity, isRightAfterInput = false)
    }

    override fun disableLoginButton() {
    }

    override fun enableLoginButton() {
    }

    /**
     * The presenter calls this for the E448 remote error. It sets the orange theme and resets the
     * stored biometric data, then shows a dialog the user cannot cancel. Only its OK button hides
     * the progress indicator.
     */
    override fun clearErrors() {
        this.setLoadingTheme(true)
        biometricHelper.resetBiometric()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.biometric_login_failed)
            .setMessage(R.string.biometric_login_failed_reset)
            .setPositiveButton(R.string.ok) { _, _ -> this.hideLoading() }
            .setCancelable(false)
            .create()
            .show()
    }

    companion object {
        /**
         * Code passed with messages this fragment raises itself, since they carry no server error
         * code.
         */
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The module gets this fragment as its view, so the injected presenter calls back into
        // this instance. Both injected fields are used from onActivityCreated onward.
        DaggerTfaLoginComponent
            .builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .tfaLoginModule(TfaLoginModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BiometricLoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.fingerIcon.setOnClickListener {
            presenter.authorize()
        }
        binding.loginViaOtherView.setOnClickListener {
            (requireActivity() as LoginRouter).returnToLogin()
        }
        // When the shared error message is dismissed, the theme goes back from orange to blue.
        errorDismissCallback = {
            setLoadingTheme(false)
        }
        // Shows the greeting before the biometric prompt opens.
        presenter.attach()

        // Validation starts as soon as the view is ready, so the prompt opens without a tap.
        // Tapping the finger icon runs presenter.authorize() again.
        biometricHelper.validate(this, object : BiometricValidateCallback {
            override fun onSuccess(account: SimpleAccount) {
                // The post queues the login on the icon's main-thread message queue, so the
                // presenter starts it outside the prompt callback.
                binding.fingerIcon?.post {
                    presenter.authenticateByBiometric(account)
                }
            }

            override fun onFail(fail: BiometricFail) {
                // Each handled failure is shown on the UI thread. If the fragment has no activity,
                // activity is null and nothing is shown. Failure values other than these three are
                // ignored.
                if (fail == BiometricFail.FailMultiple) {
                    activity?.runOnUiThread {
                        showErrorMessage(DEFAULT_CODE, getString(R.string.error_finger_too_many))
                    }
                } else if (fail == BiometricFail.Blocked) {
                    activity?.runOnUiThread {
                        showInfoMessage(DEFAULT_CODE, getString(R.string.biometric_login_failed))
                    }
                } else if (fail == BiometricFail.FailOther) {
                    activity?.runOnUiThread {
                        showErrorToast(DEFAULT_CODE, getString(R.string.biometric_login_unknown_error))
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any progress indicator left on the activity, then detaches the presenter so late
        // results don't reach a destroyed view.
        hideLoading()
        presenter.detach()
    }

    fun setLoadingTheme(hasError: Boolean) {
        val isOrange = hasError
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(),  if (isOrange) R.color.talritix_orange else R.color.talritix_blue))
        binding.titleLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isOrange) R.color.talritix_orange else R.color.talritix_blue))
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), if (isOrange) R.color.talritix_orange else R.color.talritix_blue))
    }

    /** Hides the keyboard before the next login step starts. */
    fun hideKeyboard() = UiUtils.hideSoftInput(requireContext(), binding.root)
}
