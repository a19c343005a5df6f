package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Bundles the member transaction view model, its adapter and the lifecycle owner
 * used to feed the paged transactions into the adapter.
 */
class MemberTransactionPagerBridge(
    val viewModel: MemberTransactionViewModel,
    val adapter: TransactionAdapter,
    private val fragment: MemberDetailFragment
) {
    /**
     * The fragment's own lifecycle scopes the collection, which is cancelled when that lifecycle
     * is destroyed.
     */
    val lifecycleOwner: LifecycleOwner = fragment

    // Submits every paging emission to the adapter, dropping stale ones.
    fun initAdapter() {
        // Each call starts another collector, so call this once. A newer emission cancels an
        // unfinished submitData.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    fun refresh() = adapter.refresh()

    /** Stops following the list's load states (the listener equals any other for this fragment). */
    fun removeLoadStateListener() = adapter.removeLoadStateListener(TransactionLoadStateListener(fragment))
}
