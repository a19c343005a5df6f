/*
 * Sets the swipe spinner, the adapter's loading flag and the empty or error states from the paging
 * adapter's combined load states. MemberCardsObserver registers it as the TransactionAdapter's
 * load-state listener.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.EmptyListException

data class TransactionLoadStateListener(
  private val fragment: MemberDetailFragment
) : Function1<CombinedLoadStates, Unit> {

  override fun invoke(combinedLoadStates: CombinedLoadStates) {
    // The spinner and isLoading both follow only the refresh state, not append or prepend.
    fragment.viewDataBinding.swipeRefreshLayout.isRefreshing =
      combinedLoadStates.refresh is LoadState.Loading
    fragment.abtTransactionAdapter.isLoading = combinedLoadStates.refresh is LoadState.Loading
    if (combinedLoadStates.refresh is LoadState.Error) {
      val throwable = (combinedLoadStates.refresh as LoadState.Error).error
      // An EmptyListException is treated as no data: showContent runs and no error handling
      // follows.
      if (throwable is EmptyListException) {
        fragment.showContent()
      } else {
        // Other errors show the content state only when nothing has loaded, and they always reach
        // ErrorUtils.
        if (fragment.abtTransactionAdapter.itemCount == 0) {
          fragment.showContent()
        }
        ErrorUtils.handleErrorWithCallbacks(
          throwable,
          MemberDetailListener(fragment, 2), true)
      }
    } else {
      // Any refresh state other than Error, loading included, reveals the list and enables
      // scrolling.
      fragment.viewDataBinding.rvTransaction.visibility = View.VISIBLE
      fragment.viewDataBinding.llNoCards.visibility = View.GONE
      fragment.enableScrollingBehavior()
    }
  }

  fun handleLoadError(
    fragment:MemberDetailFragment,
    errorCode: Int, message: String?) {
    // Codes 1 and 4 get the refresh notification. Any other code is passed on with its message as
    // strings, and a null message becomes "null".
    if (errorCode == 1 || errorCode == 4) {
      fragment.showRefreshErrorNotification()
    } else {
      fragment.showErrorNotification(
        arrayListOf(errorCode.toString(), message.toString())
      )
    }
  }
}
