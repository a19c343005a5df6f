/*
 * Receives one ABT transactions page and turns it into screen state. It stores the returned query
 * on the presenter and fetches again while pages come back empty. Otherwise it hides loading,
 * rebuilds the adapter rows with date headers from the presenter's accumulated transactions, and
 * updates the load-more end flag. Errors hide loading and go to the shared error handler.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.alipay.iap.android.loglite.m6.AppBarScrollRunnable
import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtTransactionWrapper
import io.reactivex.disposables.Disposable

class TransactionsObserver(
        private val refresh: Boolean,
        private val presenter: AbtCardDetailPresenter
) : BaseSingleObserver<AbtTransactionsResponse>() {

    override fun onSubscribe(d: Disposable) {
        // Added to the presenter's disposables so this request can be disposed along with the
        // presenter's other subscriptions.
        presenter.disposables.add(d)
    }

    override fun onSuccess(response: AbtTransactionsResponse) {
        val query = response.query
        if (query != null) {
            presenter.query = query
        }

        val pagination = response.pagination
        val transactions = response.abtTransactionList ?: emptyList()

        // An empty page that still has pagination means the next page has to be fetched
        if (pagination != null && transactions.isEmpty()) {
            if (query != null) {
                // The next request carries the query just returned and the same refresh flag.
                presenter.fetchTransactionByPage(query, refresh)
            }
        } else {
            AbtCardDetailPresenter.hideLoading(presenter)
            // A response with no pagination block marks the last page.
            val endReached = pagination == null
            // Rows are built from the presenter's accumulated list, not from this response's list.
            val data = presenter.transactions
            val fragment = presenter.view as AbtCardDetailFragment
            // With no transactions, the fragment's showContent is called and the adapter rows are
            // left untouched.
            if (data.isEmpty()) {
                fragment.showContent()
            } else {
                // Non-empty: the recycler view is shown and the other layout is hidden.
                fragment.binding.abtUpcomingJourneysRecyclerView.visibility = View.VISIBLE
                fragment.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout.visibility = View.GONE
                fragment.loadMoreAdapter?.let { adapter ->
                    val oldItems = mutableListOf<AbtTransactionWrapper>()
                    val newWrappers = mutableListOf<AbtTransactionWrapper>()
                    var currentDate: String? = null
                    (oldItems.size - 1 downTo 0).forEach {
                        if (oldItems[it].type == 1) {
                            currentDate = oldItems[it].dateString
                        }
                    }
                    // Insert a date header (type 1) before the first transaction (type 0) of each day
                    data.forEach { model ->
                        val date = model.displayTxnDateTime.orEmpty().split(" ")[0]
                        // A header is added only when the date changes from the previous row, and
                        // currentDate starts null, so the first row always gets one. Example:
                        // times "A 10:00", "A 11:30", "B 09:00" give header A, row, row, header B,
                        // row. The date is the text before the first space; a null time gives an
                        // empty date.
                        if (date != currentDate) {
                            newWrappers.add(AbtTransactionWrapper(1).apply {
                                this.dateString = date
                            })
                            currentDate = date
                        }
                        newWrappers.add(AbtTransactionWrapper(0).apply {
                            this.abtTransactionListItem = model
                        })
                    }
                    // The diff compares the adapter's current items with the new rows before they
                    // are replaced, and the whole list is then refreshed as well.
                    val diffResult = DiffUtil.calculateDiff(DiffCallback(adapter.items, newWrappers))
                    diffResult.dispatchUpdatesTo(adapter)
                    adapter.items = newWrappers
                    adapter.notifyDataSetChanged()
                }

                // Posted to the recycler view's queue so the app bar scroll runs after this
                // update.
                fragment.binding.abtUpcomingJourneysRecyclerView.post(AppBarScrollRunnable(fragment, data))
            }

            fragment.loadMoreAdapter?.let {
                // The adapter is refreshed only when the all-loaded flag actually changes.
                if (it.isAllLoaded != endReached) {
                    it.isAllLoaded = endReached
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    override fun handleError(e: Throwable) {
        // Loading is hidden before the error is handled, so a failed page does not leave the
        // indicator showing.
        AbtCardDetailPresenter.hideLoading(presenter)
        ErrorUtils.handleErrorWithCallbacks(e, CardDetailErrorAction(presenter, 3), true)
    }
}
