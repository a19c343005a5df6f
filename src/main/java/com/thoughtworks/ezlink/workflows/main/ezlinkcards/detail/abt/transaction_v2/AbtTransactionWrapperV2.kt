/*
 * One row of the ABT transaction list: a date header, a single transaction, or a folded posting
 * group. isFold is its only mutable field.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import java.util.UUID

data class AbtTransactionWrapperV2(
    val id: String = UUID.randomUUID().toString(),
    val itemShowType: AbtTxnItemType,
    val date: String,
    val txnIcon: Int,
    val category: String,
    val categoryDescription: String?,
    val time: String?,
    val amount: String,
    val abtPostingTaTransactionList: List<AbtPostingTaTransaction>?,
    var isFold: Boolean?,
    val isPending: Boolean,
    val isLastItem: Boolean,
    val location: String,
) {
    enum class AbtTxnItemType {
        ITEM_TYPE_SINGLE_TRANSACTION,
        ITEM_TYPE_FOLD_TRANSACTIONS,
        ITEM_TYPE_DATE,
    }
}
