/*
 * Merges one loaded transactions page into the presenter's list: a refresh empties the list first,
 * then the page is appended and duplicates are removed.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.abt.AbtTransaction
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponse

class TransactionsLoadedAction(
        private val refresh: Boolean,
        private val presenter: AbtCardDetailPresenter
) : Function1<AbtTransactionsResponse, Unit> {
    override fun invoke(response: AbtTransactionsResponse) {
        if (refresh) {
            presenter.transactions.clear()
        }
        val transactions = response.abtTransactionList
        // A null page list adds nothing, so after a refresh the list stays empty.
        if (transactions != null) {
            presenter.transactions.addAll(transactions)
            // Drop duplicates while keeping the original order
            val array = mutableSetOf<AbtTransaction>().apply { addAll(presenter.transactions) }
            // Example: list [a, b] plus page [b, c] becomes [a, b, b, c], then [a, b, c]; the
            // presenter receives a new list instance.
            presenter.transactions = arrayListOf<AbtTransaction>().apply { addAll(array) }
        }
    }
}
