/*
 * Shows the identity verification intro screen inside a KycActivity. The screen inflates its view
 * binding, sets the activity's toolbar title and renders the description as HTML with a plum
 * colored prefix. Tapping the retrieve image hands control to the activity's verification step,
 * and Back closes the whole activity.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.databinding.FragmentKycIntroV2Binding
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity

class KycIntroFragmentV2 : Fragment(), OnBackPressedListener {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists; onViewCreated
     * relies on that order.
     */
    private lateinit var binding: FragmentKycIntroV2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKycIntroV2Binding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click casts the host to KycActivity when tapped, so hosting this fragment in any
        // other activity throws at that moment.
        binding.ivRetrieve.setOnClickListener {
            (activity as KycActivity).proceedToVerification()
        }
        (activity as KycActivity).setToolbarTitle(getString(R.string.verify_your_identity))
        val description = getString(
            R.string.kyc_intro_description
        )
        // The color is resolved against the attached context's theme; requireContext throws if the
        // fragment is detached.
        val prefixColor = ContextCompat.getColor(
            requireContext(), R.color.simplygo_plum
        )
        // The link callback ignores its argument and does nothing, so tapping a link has no
        // effect here.
        UiUtils.setHtmlTextWithLinks(binding.tvDescription, description, prefixColor, { _ ->

        }, true)
    }

    /**
     * Back finishes the whole activity instead of popping this fragment.
     * Returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }
}
