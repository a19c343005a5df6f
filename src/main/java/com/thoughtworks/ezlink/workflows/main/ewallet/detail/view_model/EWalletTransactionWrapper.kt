package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction

/**
 * One row of the wallet's transaction list. viewType 1 is a date row (title "Today" or dd/MM/yyyy),
 * 2 the list's section header, any other value a transaction row. The rows loaded so far are kept in
 * the companion, so the next page is merged into them.
 */
class EWalletTransactionWrapper(val viewType: Int) {
    var title: String? = null
    var transaction: EWalletTransaction? = null

    /** The date row's text. */
    val date: String?
        get() = title

    override fun equals(other: Any?): Boolean =
        other is EWalletTransactionWrapper && other.viewType == viewType && other.title == title && other.transaction == transaction

    override fun hashCode(): Int = (viewType * 31 + (title?.hashCode() ?: 0)) * 31 + (transaction?.hashCode() ?: 0)

    companion object {
        @JvmField
        var transactions: MutableList<EWalletTransaction> = ArrayList()

        @JvmField
        var isHeaderAdded = false

        @JvmField
        var loadMoreFailed = false

        @JvmField
        var mockData = false

        @JvmField
        val mockTransactionStringList: MutableList<String> = ArrayList()

        @JvmField
        val transactionVectorMocks: MutableList<EWalletTransaction> = ArrayList()
    }
}
