/*
 * Lets a ViewModelProvider build MemberTransactionViewModel with the card and date arguments it
 * cannot supply itself.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.data.source.DataSource

class MemberTransactionViewModelFactory constructor(
    private val dataSource: DataSource,
    private val can: String,
    private val isTransitConsent: Boolean,
    private val createdAt: String,
    private val lastTxnAt: String
    ): ViewModelProvider.Factory {
    /**
     * Builds a new view model from the stored arguments on each call; the unchecked cast matches
     * only when modelClass is MemberTransactionViewModel.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
            return MemberTransactionViewModel(
                dataSource, can, isTransitConsent, createdAt, lastTxnAt
            ) as T
    }

}
