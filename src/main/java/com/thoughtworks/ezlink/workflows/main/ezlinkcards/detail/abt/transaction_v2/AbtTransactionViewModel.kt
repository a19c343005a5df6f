/*
 * Exposes the card's transaction pages as a flow, cached in the view model's scope so collectors
 * after a configuration change reuse the loaded data.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.thoughtworks.ezlink.data.source.DataSource

class AbtTransactionViewModel(
    dataSource: DataSource,
    private val canId: String,
    isTransitConsent: Boolean,
) : ViewModel() {
    /**
     * A fresh paging source is built for each refresh.
     */
    val pagingData = Pager(
        PagingConfig(
            pageSize = 10000,
        )
    ) { AbtTransactionPagingSource(dataSource, canId, isTransitConsent) }.flow.cachedIn(viewModelScope)
}
