/*
 * Returns the hosting activity's ViewModelStore on each call, so activity-scoped ViewModels are
 * shared; the fragment must be attached.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = fragment.requireActivity()
        return owner.viewModelStore
    }
}
