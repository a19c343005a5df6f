/*
 * Tracks which card the snapped carousel centres while scrolling. Each time that card changes, it
 * updates the card count label, stores the new index on the fragment and rebuilds the transaction
 * list for that card. It reads and writes the fragment's binding, adapters and view models
 * directly, so these must exist before scrolling starts.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R

internal class CardScrollListener(private val fragment: MemberDetailFragment):RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = fragment.viewDataBinding.rvCards.layoutManager as LinearLayoutManager
        // The card a LinearSnapHelper centres, as the fragment's listener takes it; -1 with no card shown.
        val curIndex = LinearSnapHelper().findSnapView(layoutManager)?.let(layoutManager::getPosition) ?: RecyclerView.NO_POSITION
        // Repeated callbacks for the same card do nothing; with the third card centred, curIndex
        // is 2 and the label reads 3 of the item count.
        if (curIndex != fragment.currentIndex && curIndex > -1) {
            fragment.viewDataBinding.tvNumOfCardsLabel.text = fragment.getString(
                R.string.number_of_cards_labels,
                curIndex + 1,
                fragment.cardAdapter?.items?.size
            )
            val cardData = fragment.cardAdapter?.items?.get(curIndex)?.cardEntity
            fragment.manageViewModel
            fragment.currentIndex = curIndex
            fragment.abtTransactionAdapter.refresh()
            if (cardData != null) {
                // A new pager replaces the paging data for the selected card. Missing card fields
                // become empty strings, and the flag is true only when transit consent is exactly
                // false.
                fragment.abtTransactionViewModel.pagingData = Pager(PagingConfig(pageSize = 10000)) {
                    MemberTransactionPagingSource(
                        (fragment.context!!.applicationContext as TalriTixApplication).appComponent.getDataSource(), cardData.can ?: "",
                        fragment.memberDetailViewModel.transitConsent.value == false,cardData.createdAt ?: "",cardData.lastTxnAt ?: ""
                    )
                }.flow.cachedIn(fragment.lifecycleScope)
                MemberDetailFragment.setActionButtonsEnabled(fragment, !(cardData.isBlocked || cardData.isExpired))
            }
            fragment.initTransactionAdapter()
        }
    }
}
