/*
 * Maps the paging load states of the ABT card detail transaction list onto the fragment's views.
 * The swipe-refresh spinner shows while the refresh is loading. A refresh error is either treated
 * as an empty list or passed through ErrorUtils to handleMessage. Any other refresh state shows
 * the list, hides the other layout and re-enables app-bar scrolling.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.view.View

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.EmptyListException

/**
 * Listener to handle CombinedLoadStates and update UI visibility accordingly
 */
internal class LoadStatesListener(private val fragment: AbtCardDetailFragment) :
    (CombinedLoadStates) -> Unit {
        companion object{
            /**
             * Receives the code and message that ErrorUtils extracts; every code other than 1 and
             * 4 is shown with its code and message through showError.
             */
            fun handleMessage(fragment: AbtCardDetailFragment, errorCode: Int, errorMsg: String){
                // error codes 1 and 4 are shown as a refresh error
                if(errorCode == 1 || errorCode == 4){
                    fragment.showRefreshError()
                }else{
                    fragment.showError(errorCode, errorMsg)
                }
            }
        }
    override fun invoke(loadStates: CombinedLoadStates) {

        fragment.binding.apply {
            talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading

            if (loadStates.refresh is LoadState.Error) {
                // An EmptyListException only shows the content, with no error message.
                if((loadStates.refresh as LoadState.Error).error is EmptyListException){
                    fragment.showContent()
                } else {
                    // Content is shown first only when the adapter is empty; the error is reported
                    // either way.
                    if (fragment.abtTransactionAdapter.itemCount == 0) {
                        fragment.showContent()
                    }
                    ErrorUtils.handleErrorWithCallbacks(
                        (loadStates.refresh as LoadState.Error).error,
                        { errorCode, errorMsg -> handleMessage(fragment, errorCode as Int, errorMsg as String) },
                        true
                    )
                }
            }else{
                // Every state that is not an error, including loading, shows the recycler view and
                // hides the linear layout.
                fragment.binding.abtUpcomingJourneysRecyclerView.visibility = View.VISIBLE
                fragment.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout.visibility = View.GONE
                fragment.enableAppBarScroll()
            }
        }
    }
}
