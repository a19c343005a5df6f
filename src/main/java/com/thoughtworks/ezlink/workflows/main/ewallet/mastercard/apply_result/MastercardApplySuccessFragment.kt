/*
 * Shows the apply success page with no toolbar or action button. After three seconds it finishes
 * its activity and opens the card detail screen on top of MainActivity. A back press during that
 * wait returns to MainActivity instead.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardDetailActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MastercardApplySuccessFragment : BasePBAResultFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the fragment's lifecycleScope, so the delayed navigation is cancelled if the
        // fragment is destroyed within the 3000 ms.
        lifecycleScope.launch {
            //A Coroutine Builder for launching coroutines
            delay(DELAY)
            activity?.finish()
            //navigate to MainActivity
            val intent = Intent(requireContext(), MainActivity::class.java)
            // SINGLE_TOP keeps an existing MainActivity instance and delivers the intent to it
            // rather than creating a new one.
            val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP //clear all activities above MainActivity
            intent.flags = flags
            startActivity(intent)
            //then open the card detail page
            startActivity(Intent(context, MastercardDetailActivity::class.java))
        }
        //handle HW backpress
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Replaces the default back behaviour while the view exists; it does not call
                // finish and relies on CLEAR_TOP to remove the screens above MainActivity.
                override fun handleOnBackPressed() {
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    }
            },
        )
    }

    override fun shouldHideToolbar(): Boolean {
        return true
    }

    override fun shouldHideActionButton(): Boolean {
        return true
    }

    companion object {

        private const val DELAY = 3000L // 3 seconds delay
    }
}
