/*
 * Supplies ViewModel creation extras: the producer's non-null result if one is given, otherwise
 * the hosting activity's defaults, which needs an attached fragment.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
