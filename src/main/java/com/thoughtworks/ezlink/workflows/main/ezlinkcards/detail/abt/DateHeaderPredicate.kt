package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2

/**
 * Returns whether the item above the given position is a date item.
 */
internal class DateHeaderPredicate(private val fragment: AbtCardDetailFragment) :
    (Int) -> Boolean {
    /**
     * True when the item directly above is a date item. Example: position 3 checks the view type
     * at 2. Position 0 has nothing above and returns false.
     */
    override fun invoke(position: Int): Boolean {
        if (position <= fragment.abtTransactionAdapter.itemCount && position > 0) {
            val itemViewType =
                fragment.abtTransactionAdapter.getItemViewType(position - 1) // check for the item above
            return itemViewType == AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_DATE.ordinal
        }
        return false
    }
}
