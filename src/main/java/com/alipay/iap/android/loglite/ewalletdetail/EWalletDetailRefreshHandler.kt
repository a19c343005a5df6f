/*
 * Serves the e-wallet detail fragment in two roles. As a swipe-to-refresh listener it reloads
 * transactions, and as an Rx consumer it fetches the next page of transactions.
 */
package com.alipay.iap.android.loglite.ewalletdetail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alipay.iap.android.loglite.dialog2.LoadMoreStateUpdater
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EWalletTransactionWrapper
import io.reactivex.functions.Consumer

class EWalletDetailRefreshHandler(
    private val fragment: EWalletDetailFragment,
) : SwipeRefreshLayout.OnRefreshListener, Consumer<Any> {

    override fun onRefresh() {
        fragment.reloadTransactions()
    }

    /**
     * The emitted value is ignored, and each emission simply triggers the next page load.
     */
    override fun accept(o: Any?) {
        val adapter = fragment.adapter
        if (adapter != null) {
            // The load-more state update is posted to the RecyclerView, so it runs on the UI
            // thread after the current callback returns. It is skipped when the fragment has no
            // adapter yet.
            adapter.recyclerView.post(LoadMoreStateUpdater(adapter, 1))
        }
        // The shared loadMoreFailed flag is cleared before fetching, so the new page request
        // starts from a non-failed state.
        EWalletTransactionWrapper.loadMoreFailed = false
        with(fragment) {
            (presenter as EWalletDetailPresenter).fetchTransactionsByPagination(pagination)
        }
    }
}
