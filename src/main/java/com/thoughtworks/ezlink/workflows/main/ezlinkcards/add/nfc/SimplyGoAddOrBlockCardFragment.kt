/*
 * Shows one informational screen whose title, visible cards, third bullet text and main button
 * depend on a ui-type string kept in the fragment arguments. newInstance stores that string in a
 * Bundle, onCreateView inflates the view binding, and onViewCreated reads the string back and sets
 * up the views. The toolbar navigation button always finishes the host activity. In the Huawei
 * variant the main button also finishes the activity, while the other three variants make it open
 * an external app through openNewApp.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentSimplyGoAddBinding

class SimplyGoAddOrBlockCardFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSimplyGoAddBinding

    companion object {
        private const val ARG_UI_TYPE = "ui_type"
        /**
         * A null uiType is stored as is, and onViewCreated then matches no branch.
         */
        fun newInstance(uiType: String?): SimplyGoAddOrBlockCardFragment {
            val fragment = SimplyGoAddOrBlockCardFragment()
            val args = Bundle()
            args.putString(ARG_UI_TYPE, uiType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the container to the fragment manager.
        binding = FragmentSimplyGoAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are null when the fragment was built without newInstance, which also gives a
        // null uiType.
        val uiType = arguments?.getString(ARG_UI_TYPE)
        binding.toolbar.setNavigationOnClickListener {
            activity?.apply {
                // Skips finish() while the activity is already closing or gone, so repeated taps
                // do nothing.
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
        }
        // There is no else branch: an unknown or null type keeps the layout's default texts and
        // visibilities, and the main button gets no click listener.
        when (uiType) {
            "add_card_no_nfc" -> {
                binding.tvTitle.text = getString(R.string.download_simplygo_app_title)
                // Only this variant centres the title, and the others leave the alignment
                // unchanged.
                binding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.cvNoNfc.visibility = View.VISIBLE
                binding.cvWhatYouNeed.visibility = View.VISIBLE
                binding.tvPoint3.text = getString(R.string.add_card_no_nfc_point_three)
                // Only this variant shows the fourth point, and block_card_cc never sets
                // point4Group.
                binding.point4Group.visibility = View.VISIBLE
                binding.btnNext.text = getString(R.string.download_simplygo_app)
                binding.btnNext.setOnClickListener {
                    activity?.openSimplyGoApp()
                }
            }

            "add_card_abt_cc_via_nfc" -> {
                binding.tvTitle.text =
                    getString(R.string.concession_cards_can_only_be_added_via_the_simplygo_app)
                binding.cvNoNfc.visibility = View.GONE
                binding.cvWhatYouNeed.visibility = View.VISIBLE
                binding.tvPoint3.text = getString(R.string.add_card_abt_cc_point_three)
                binding.point4Group.visibility = View.GONE
                binding.btnNext.text = getString(R.string.download_simplygo_app)
                binding.btnNext.setOnClickListener {
                    activity?.openSimplyGoApp()
                }
            }

            "add_card_huawei" -> {
                binding.cvNoNfc.visibility = View.GONE
                binding.cvWhatYouNeed.visibility = View.GONE
                binding.point4Group.visibility = View.GONE
                binding.tvHuawei.visibility = View.VISIBLE
                // The Huawei views are only ever made visible here, so the other variants rely on
                // the layout defaults to hide them.
                binding.cvHuawei.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.add_card_huawei_title)
                binding.btnNext.text = getString(R.string.ok_got_it_mixed_case)
                binding.btnNext.setOnClickListener {
                    // Here the button closes the screen rather than opening the other app.
                    activity?.finish()
                }
            }

            "block_card_cc" -> {
                binding.tvTitle.text =
                    getString(R.string.concession_cards_can_only_be_blocked_via_the_simplygo_app)
                binding.cvNoNfc.visibility = View.GONE
                binding.cvWhatYouNeed.visibility = View.VISIBLE
                // Unlike the add-card variants, this branch leaves point4Group and the title
                // alignment as the layout defines them.
                binding.tvPoint3.text = getString(R.string.block_card_cc_point_three)
                binding.btnNext.text = getString(R.string.download_simplygo_app)
                binding.btnNext.setOnClickListener {
                    activity?.openSimplyGoApp()
                }
            }
        }
    }
}

/** Opens the SimplyGo app when installed, else its store page. */
private fun android.app.Activity.openSimplyGoApp() = com.thoughtworks.ezlink.utils.openNewApp(this)
