/*
 * Returns the hosting activity's default view model factory on each call; requireActivity throws
 * if the fragment is not attached.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
