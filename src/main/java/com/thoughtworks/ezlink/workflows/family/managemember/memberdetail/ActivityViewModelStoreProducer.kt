/*
 * Returns the hosting activity's view model store, so view models created through it outlive the
 * fragment.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(
    val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
