/*
 * Updates the transaction area when a transaction list arrives. A null list is ignored, and an
 * empty list makes the fragment show its content state. A non-empty list reveals rvTransaction,
 * hides the empty view and posts follow-up work with the list.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.View
import com.thoughtworks.ezlink.models.abt.AbtTransaction

class TransactionListObserver(
  private val fragment: MemberDetailFragment
) : Function1<List<AbtTransaction>?, Unit> {

  override fun invoke(list: List<AbtTransaction>?) {
    if (list != null) {
      if (list.isEmpty()) {
        fragment.showContent()
      } else {
        fragment.viewDataBinding.rvTransaction.visibility = View.VISIBLE
        fragment.viewDataBinding.llNoCards.visibility = View.GONE
        // The work is posted to the view's message queue, so it runs later on the main thread
        // rather than inside this callback.
        fragment.viewDataBinding.rvTransaction.post(com.alipay.iap.android.loglite.r.a(16, fragment, list))
      }
    }
  }
}
