/*
 * Reports a transaction load failure by passing it through ErrorUtils and showing the resulting
 * code and message on the fragment with showError.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.utils.ErrorUtils

internal class TransactionErrorHandler(private val fragment: AbtCardDetailFragment) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ErrorUtils.handleErrorWithCallbacks(
            throwable,
            { errorCode, errorMsg -> fragment.showError(errorCode as Int, errorMsg as String) },
            true
        )
    }
}
