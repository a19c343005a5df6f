/*
 * Returns the lazily supplied owner's store, resolving that owner on the first call rather than at
 * construction.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
