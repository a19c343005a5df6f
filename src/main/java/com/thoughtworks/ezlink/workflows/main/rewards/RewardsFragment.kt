/*
 * Hosts a React Native view in a fragment. onCreate builds a ReactApplicationDelegate with the
 * native-manager and key-event packages, wraps it in a ReactFragmentDelegate for the "Rewards"
 * component, and registers that delegate on MainActivity. The view comes from the delegate, which
 * also receives the fragment's resume and destroy.
 */
package com.thoughtworks.ezlink.workflows.main.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.react_native.ReactApplicationDelegate
import com.thoughtworks.ezlink.base.react_native.ReactFragmentDelegate
import com.thoughtworks.ezlink.base.react_native.keyevent_module.KeyEventPackage
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.rewards.talritix_module.TalriTixNativeManagerCallback
import com.thoughtworks.ezlink.workflows.main.rewards.talritix_module.TalriTixNativeManagerPackage

/**
 * The Rewards tab: the React Native application "Rewards", with the "TalriTixNativeManager"
 * module serving it. The home activity gets this fragment's delegate for permissions and pushes.
 */
class RewardsFragment : Fragment(), TalriTixNativeManagerCallback {

    lateinit var accountUtil: AccountUtil
    lateinit var eventBus: EventBus
    lateinit var reactDelegateHolder: ReactFragmentDelegate
    var ignoreBackPress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        accountUtil = appComponent.accountUtil()
        eventBus = appComponent.eventBus()
        // The native-manager package gets this fragment as its TalriTixNativeManagerCallback.
        val host = ReactApplicationDelegate(requireActivity().application,
            listOf(TalriTixNativeManagerPackage(this), KeyEventPackage()))
        // This must run in onCreate, before onCreateView reads the lateinit delegate.
        reactDelegateHolder = ReactFragmentDelegate(this, host, "Rewards")
        (activity as? MainActivity)?.reactFragmentDelegate = reactDelegateHolder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        reactDelegateHolder.createView()

    override fun onResume() {
        super.onResume()
        reactDelegateHolder.onResume()
    }

    /**
     * After the React delegate is destroyed, the activity's reference is cleared only when it is
     * this same delegate, so a newer RewardsFragment's delegate survives an older instance's
     * destroy.
     */
    override fun onDestroy() {
        reactDelegateHolder.onDestroy()
        (activity as? MainActivity)?.let { if (it.reactFragmentDelegate === reactDelegateHolder) it.reactFragmentDelegate = null }
        super.onDestroy()
    }
}
