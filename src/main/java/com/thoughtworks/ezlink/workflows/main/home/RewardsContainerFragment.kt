/*
 * Hosts RewardsFragment as a child fragment, which is added lazily on resume, and sends back
 * presses to the React Native instance that fragment holds. Under the home pager's
 * resume-only-current behavior, the child is first added when the rewards page becomes the visible
 * one.
 */
package com.thoughtworks.ezlink.workflows.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.react_native.ReactApplicationDelegate
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.rewards.RewardsFragment

class RewardsContainerFragment : Fragment(), OnBackPressedListener {

    companion object {
        const val TAB_INDEX: Int = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(com.thoughtworks.ezlink.R.layout.fragment_rewards_container, container, false)

    override fun onResume() {
        super.onResume()
        // The tag lookup stops a second RewardsFragment from being added on later resumes, or
        // after the child was restored along with this parent.
        if (childFragmentManager.findFragmentByTag("RewardsFragment") == null) {
            UiUtils.addFragment(childFragmentManager, RewardsFragment(), R.id.content_frame, "RewardsFragment")
        }
    }

    override fun onBackPressed(): Boolean {
        val current = childFragmentManager.findFragmentByTag("RewardsFragment")
        // Once this check passes, the press counts as handled and true is returned even when no
        // React instance exists. Otherwise false lets the caller apply its own back handling.
        if (current is RewardsFragment && !current.ignoreBackPress) {
            // Forward the back press to React Native when an instance is running
            val delegate: ReactApplicationDelegate = current.reactDelegateHolder.applicationDelegate
            if (delegate.reactNativeHost.hasInstance()) {
                delegate.reactNativeHost.reactInstanceManager.onBackPressed()
            }
            return true
        }
        return false
    }
}
