/*
 * Holds the paged transaction stream for one card, built once in init from the constructor
 * arguments.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2
import kotlinx.coroutines.flow.Flow

class MemberTransactionViewModel(
    dataSource: DataSource,
    can: String,
    isTransitConsent: Boolean,
    createAt: String,
    lastTxnAt: String
) :
    ViewModel() {
    private val createdAt: String=createAt
    private val lastTransactionAt: String=lastTxnAt
    var pagingData : Flow<PagingData<AbtTransactionWrapperV2>>

    init {
        // Each refresh gets a new MemberTransactionPagingSource from this lambda, and cachedIn
        // keeps loaded pages for the ViewModel's lifetime. load ignores the requested size, so a
        // page is whatever one response returns.
        pagingData = Pager(PagingConfig(pageSize = 10000)) {
            MemberTransactionPagingSource(dataSource, can, isTransitConsent,createdAt,lastTransactionAt)
        }.flow.cachedIn(viewModelScope)
    }

}
