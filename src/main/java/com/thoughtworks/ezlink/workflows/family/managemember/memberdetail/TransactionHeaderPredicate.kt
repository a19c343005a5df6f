package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2

class TransactionHeaderPredicate(
  private val fragment: MemberDetailFragment
) : Function1<Int, Boolean> {

  /**
   * The upper bound is inclusive because of the shift: with 5 items, positions 1..5 map to 0..4.
   */
  override fun invoke(it: Int): Boolean {
    // Position 0 is the header adapter, so list items are shifted by one
    return it <= fragment.abtTransactionAdapter.itemCount && it > 0 &&
      fragment.abtTransactionAdapter.getItemViewType(it - 1) == AbtTransactionWrapperV2.AbtTxnItemType.ITEM_TYPE_DATE.ordinal
  }
}
