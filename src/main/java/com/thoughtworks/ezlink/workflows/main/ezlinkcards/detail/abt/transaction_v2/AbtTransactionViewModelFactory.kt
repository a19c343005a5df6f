/*
 * Builds the transaction view model from the card id and consent flag, ignoring modelClass, so it
 * must only be asked for AbtTransactionViewModel or the cast fails where the result is used.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.data.source.DataSource

class AbtTransactionViewModelFactory(
    private val dataSource: DataSource,
    private val canId: String,
    private val isTransitConsent: Boolean,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AbtTransactionViewModel(dataSource, canId, isTransitConsent) as T
    }
}
