/*
 * Drives the password step of registration. It inflates a data-bound layout tied to a view model,
 * which is built from the hosting activity's registration info, and then reacts to that view
 * model's outputs. An error message is logged as an analytics event and shown as a dismissible
 * notification bar over the activity's content. A user entity is logged as a success and passed as
 * a parcelable to the result screen through the activity's nav controller. The host must be a
 * RegistrationActivity, because both the factory and the navigation cast to it.
 */
package com.thoughtworks.ezlink.workflows.register_v2.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.RegisterV2PwdAuthenticationFragmentBinding
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity

class PasswordAuthenticationFragment : Fragment() {

    //region view models
    private val viewModel: RegisterPasswordViewModel by viewModels {
        // The factory runs on first access of viewModel, which happens in onCreateView, so the
        // activity is attached by then.
        RegisterPasswordVmFactory(
            requireContext(),
            (requireActivity() as RegistrationActivity).registrationInfo
        )
    }
    //endregion

    private val realActivity: RegistrationActivity by lazy {
        activity as RegistrationActivity
    }

    //region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<RegisterV2PwdAuthenticationFragmentBinding>(
            inflater,
            R.layout.register_v2_pwd_authentication_fragment,
            container,
            false
        )

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bindings in the layout would not refresh.
        binding.lifecycleOwner = this
        binding.passwordInput.requestFocus()
        return binding.root
    }

    /**
     * The screen view is logged on every resume, including returns from the background, not only
     * on the first display.
     */
    override fun onResume() {
        super.onResume()
        (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
            .logScreenView("registration_password_input_page", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
                .logErrorMessage("registration_fail", it)
            // If the window or content view is missing, the error is still logged but not shown.
            activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let { parent ->
                NotificationBarsView.showMessagesWithDismiss(parent, arrayOf(it),NotificationBarsView.errorLayoutRes,NotificationBarsView.mediumOffset)
            }
        })
        viewModel.userEntity.observe(
            viewLifecycleOwner,
            Observer {
                (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
                    .logSimpleEvent("registration_success")
                val bundle = Bundle()
                bundle.putParcelable("user_entity", it)
                realActivity.navController.navigate(
                    R.id.action_password_authentication_to_registration_result,
                    bundle
                )
            })
    }
    //endregion
}
