package com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction

/** Builds the detail view model for the one transaction the screen shows. */
class EWalletTransactionDetailViewModelFactory(private val transaction: EWalletTransaction) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EWalletDetailTransactionDetailViewModel(transaction) as T
}
