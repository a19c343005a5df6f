/*
 * Calls the wrapped owner producer on every call, so it may return a different owner each time.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
