/*
 * Returns the hosting activity's default ViewModel factory, looked up on each call;
 * requireActivity throws if the fragment is not attached.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = fragment.requireActivity()
        return owner.defaultViewModelProviderFactory
    }
}
