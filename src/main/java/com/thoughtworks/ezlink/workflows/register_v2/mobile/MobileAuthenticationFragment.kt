/*
 * Runs the registration step that checks the one-time code sent to the user's mobile number, then
 * moves forward or back in the hosting RegistrationActivity. The layout is data-bound to a
 * fragment-scoped MobileOtpViewModel, which is built from the activity and its stored mobile
 * number. The view model's LiveData events drive the screen: a complete code triggers
 * verification, error events set the error text, loading toggles the activity's progress
 * indicator, and a non-null verification code advances the flow.
 */
package com.thoughtworks.ezlink.workflows.register_v2.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentMobileAuthenticationBinding
import com.thoughtworks.ezlink.models.authentication.MobileVerificationRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity

class MobileAuthenticationFragment : Fragment() {

    /**
     * The cast is unchecked, so any host other than RegistrationActivity throws on first use; lazy
     * delays it until after attach.
     */
    private val realActivity by lazy { activity as RegistrationActivity }
    /**
     * The factory runs on first access, in onCreateView, and reads the mobile number already
     * stored on the activity.
     */
    private val viewModel by viewModels<MobileOtpViewModel>(
        factoryProducer = {
            MobileOtpViewModelFactory(
                realActivity,
                realActivity.registrationInfo.mobile
            )
        }
    )

    /**
     * Set in onCreateView; the observers in onViewCreated rely on it being assigned first.
     */
    lateinit var binding: FragmentMobileAuthenticationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_mobile_authentication,
            container,
            false
        )
        binding.setViewModel(viewModel)
        // Needed so binding expressions observing view-model LiveData update with this lifecycle.
        binding.lifecycleOwner = this
        binding.mobileInput.requestFocus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any progress indicator that loadingEvent left showing, so it does not outlive
        // this view.
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun onResume() {
        // Logs on every resume, so returning to this screen is logged again.
        super.onResume()
        (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper
            .logScreenView(
                "registration_otp_input_page",
                null
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the full code has been entered, verify it
        viewModel.codeCompleteEvent.observe(viewLifecycleOwner) {
            // The OTP is read from the view model at event time and paired with the activity's
            // mobile number.
            viewModel.verifyOtp(MobileVerificationRequest(realActivity.registrationInfo.mobile, viewModel.enteredOtp))
        }

        // E416: the code does not match the one sent.
        viewModel.errorCodeEvent.observe(viewLifecycleOwner) {
            // Text is set only on true; false hides the view but keeps the old text.
            if (it) binding.txtErrorMsg.setText(R.string.registration_otp_mismatch)
            binding.txtErrorMsg.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Changes only the text; showErrorEvent and errorCodeEvent control visibility.
        viewModel.errorMessageEvent.observe(viewLifecycleOwner) { binding.txtErrorMsg.text = it }

        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            UiUtils.setProgressVisible(requireActivity(), it)
        }

        viewModel.showErrorEvent.observe(viewLifecycleOwner) {
            binding.txtErrorMsg.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.verificationCodeEvent.observe(viewLifecycleOwner) {
            // The server's verification code means the mobile number is verified.
            if (it != null) {
                realActivity.moveToNext()
            }
        }

        // For example, 30 seconds left disables the button, and reaching 0 enables it.
        viewModel.countdownSeconds.observe(viewLifecycleOwner) {
            // While the code is still valid, no new one can be requested.
            binding.button.isEnabled = it == 0
        }

        binding.button.setOnClickListener { realActivity.moveToBack() }
    }
}
