/*
 * Shows the registration success screen, bound to a view model built from the user passed in the
 * fragment arguments. When the view model emits an authorization success event, the user is
 * returned to the calling activity with RESULT_OK and the activity finishes. A screen view is
 * logged on every resume, and back presses do nothing while this fragment is active.
 */
package com.thoughtworks.ezlink.workflows.register_v2.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.RegisterV2SuccessFragmentBinding
import com.thoughtworks.ezlink.models.authentication.UserEntity

class RegistrationResultFragment : Fragment() {
    /**
     * Created lazily on first access; a missing "user_entity" argument makes the !! throw at that
     * point.
     */
    private val viewModel by viewModels<RegisterSuccessViewModel> {
        RegisterSuccessViewModelFactory(
            requireContext(),
            arguments?.getParcelable<UserEntity>("user_entity")!!,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: RegisterV2SuccessFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.register_v2_success_fragment, container, false)

        binding.viewModel = viewModel
        // Needed so LiveData bound in the layout refreshes the views.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper
            .logScreenView("registration_success_page", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer with the view, so a recreated view doesn't
        // add duplicates.
        viewModel.authorizationSuccVMEvent.observe(viewLifecycleOwner) { user: UserEntity ->
            val result = user
            val activity = requireActivity()
            val replyIntent = Intent()
            replyIntent.putExtra("result_authorise_response", result)
            activity.setResult(Activity.RESULT_OK, replyIntent)
            activity.finish()
        }

        // Tied to this fragment's lifecycle, so back works again once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Back presses are swallowed on this screen
        }
    }
}
