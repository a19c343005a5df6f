/*
 * Resolves the lazy owner on first call and returns its ViewModelStore, so the owner is not
 * created before it is needed.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
