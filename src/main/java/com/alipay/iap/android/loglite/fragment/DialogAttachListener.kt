/*
 * Attach callback for a DialogFragmentNavigator: when an attached fragment's tag can be removed
 * from the navigator's e, f is added to that fragment's lifecycle.
 */
package com.alipay.iap.android.loglite.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

class DialogAttachListener(val navigator: DialogFragmentNavigator) : FragmentOnAttachListener {

    // Starts observing a restored dialog once its fragment is attached again
    override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
        with(navigator) {
            // A tag is consumed on its first match, so later attaches with that tag skip it.
            if (e.remove(childFragment.tag)) {
                childFragment.lifecycle.a(f)
            }
        }
    }
}
