/*
 * Delegates to the given owner-producing function, calling it again on every invocation.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
