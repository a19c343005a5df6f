/*
 * Produces creation extras for a lazily supplied view model owner. An explicit producer wins;
 * otherwise the owner's default extras are used.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val  owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: run {
                // The owner is only resolved when no explicit extras were produced
                val ownerValue = owner.value
                if (ownerValue is HasDefaultViewModelProviderFactory) {
                    ownerValue.defaultViewModelCreationExtras
                } else {
                    // An owner that does not implement HasDefaultViewModelProviderFactory gets
                    // empty extras instead of an error.
                    CreationExtras.Empty
                }
            }
    }
}
