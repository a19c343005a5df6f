/*
 * Supplies view model creation extras from the given producer when there is one, and otherwise
 * from the hosting activity, which needs an attached fragment.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(private val extrasProducer : (() -> CreationExtras)? , private val fragment: Fragment):() -> CreationExtras{
    override  fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
