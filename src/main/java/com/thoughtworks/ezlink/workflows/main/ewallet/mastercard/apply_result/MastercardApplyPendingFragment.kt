/*
 * Shows a review-in-progress result on top of the base layout, with its mode set by the
 * check_status argument. When check_status is true, the action button is hidden, the toolbar is
 * shown, and the secondary action finishes the activity. Otherwise the button shows, the toolbar
 * is hidden and back presses are swallowed. The primary action returns to MainActivity and then
 * opens EWalletDetailActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity

class MastercardApplyPendingFragment : BasePBAResultFragment() {

    override val headline: String
        get() = getString(R.string.review_in_progress)

    override val message: Spanned
        get() = SpannableString(getString(R.string.review_may_take_few_days))


    override val statusIcon: Int
        get() = R.drawable.atu_status_pending_small

    override val actionText: String
        get() = getString(R.string.got_it_normal)

    override fun shouldHideActionButton(): Boolean =
        arguments?.getBoolean("check_status") ?: false

    override fun shouldHideToolbar(): Boolean =
        !(arguments?.getBoolean("check_status") ?: false)

    override fun onPrimaryAction() = run {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it. EWalletDetailActivity is then started on top of it with no animation.
        startActivity(
                Intent(requireContext(), MainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        )
        startActivity(
                Intent(requireContext(), EWalletDetailActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
        )
    }

    override fun onSecondaryAction() {
        if (arguments?.getBoolean("check_status") == true) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getBoolean("check_status") != true) {
            // An enabled callback bound to the view lifecycle consumes system back presses while
            // the view exists.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Do nothing
                    }
                })
        }
    }
}
