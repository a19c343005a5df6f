/*
 * Feeds paged transaction data from the view model into the list adapter for as long as the
 * owner's lifecycle scope is alive.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AbtTransactionPagerBridge(
    private val viewModel: AbtTransactionViewModel,
    private val adapter: AbtTransactionAdapter,
    private val owner: LifecycleOwner
) {

    /**
     * Each call launches another collector coroutine, so calling it twice submits every page
     * stream twice.
     */
    fun initAdapter() {
        owner.lifecycleScope.launch {
            // collectLatest cancels a still-running submitData when a newer PagingData arrives, so
            // the adapter moves on to the newest stream.
            viewModel.pagingData.collectLatest { pagingData -> adapter.submitData(pagingData) }
        }
    }
}
