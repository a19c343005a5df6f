/*
 * Reacts to each card-list result for MemberDetailFragment by switching the progress indicator,
 * the card sections and the transaction list. On a non-empty success it stores the cards and picks
 * the card at fragment.currentIndex. It then builds a MemberTransactionViewModel for that card, a
 * fresh paging TransactionAdapter and a pager bridge that joins the two. It also gives
 * rvTransaction a ConcatAdapter made of a header, the transactions and a load-state footer. The
 * listener, predicate and handler objects it creates all act back on the same fragment fields. The
 * load-state listener is attached before refresh starts the first load.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.AbtTransactionHeaderAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionLoadStageAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.HeaderItemDecoration

class MemberCardsObserver(
  private val fragment: MemberDetailFragment
) : Function1<Result<List<CardEntity>>, Unit> {

  override fun invoke(result: Result<List<CardEntity>>) {
    // Loading only shows the progress indicator; the Success and Error branches are the ones that
    // hide it.
    if (result is Result.Loading) {
      UiUtils.setProgressVisible(fragment.requireActivity(), true)
    }
    if (result is Result.Success) {
      if (result.data.isNotEmpty()) {
        fragment.cards = result.data as MutableList<CardEntity>
        fragment.viewDataBinding.clDependentAccept.visibility = View.VISIBLE
        fragment.viewDataBinding.clNoCardShared.visibility = View.GONE
        fragment.viewDataBinding.rvCards.visibility = View.VISIBLE
        // The label gets a 1-based position: for example, currentIndex 0 with 3 cards passes 1 and
        // 3.
        fragment.viewDataBinding.tvNumOfCardsLabel.text =
          fragment.getString(
            R.string.number_of_cards_labels, fragment.currentIndex + 1, result.data.size
          )
        fragment.cardAdapter?.setData(result.data)
        // currentIndex must be below the list size here, or this indexing throws.
        val entity = result.data[fragment.currentIndex]
        fragment.resetTransactionList()
        if (entity != null) {
          // ViewModelProvider returns a MemberTransactionViewModel already stored for this
          // fragment if there is one, so these factory arguments apply only the first time. The
          // flag is true only when transitConsent is exactly false, not null, and a missing CAN or
          // date becomes an empty string.
          fragment.abtTransactionViewModel = ViewModelProvider(
            fragment,
            MemberTransactionViewModelFactory(
              (fragment.context!!.applicationContext as TalriTixApplication).appComponent.dataSource(),
              entity.can ?: "",
              fragment.memberDetailViewModel.transitConsent.value == false,
              entity.createdAt ?: "",
              entity.lastTxnAt ?: ""
            )
          ).get(MemberTransactionViewModel::class.java)
        }

        // A new adapter is made on every non-empty result, and the pager bridge below needs both
        // it and the view model.
        fragment.abtTransactionAdapter = TransactionAdapter()
        fragment.abtTransactionAdapter.addLoadStateListener(TransactionLoadStateListener(fragment))

        fragment.pagerBridge =
          MemberTransactionPagerBridge(fragment.abtTransactionViewModel, fragment.abtTransactionAdapter, fragment)

        fragment.viewDataBinding.rvTransaction.layoutManager = fragment.layoutManager

        // The header takes position 0, which is why TransactionHeaderPredicate shifts positions by
        // one before asking the transaction adapter.
        val concatAdapter = ConcatAdapter(
          AbtTransactionHeaderAdapter(),
          fragment.abtTransactionAdapter.withLoadStateFooter(
            footer = AbtTransactionLoadStageAdapter(TransactionErrorHandler(fragment))
          ))
        fragment.viewDataBinding.rvTransaction.adapter = concatAdapter

        fragment.viewDataBinding.rvTransaction.addItemDecoration(
          HeaderItemDecoration(fragment.viewDataBinding.rvTransaction, TransactionHeaderPredicate(fragment))
        )

        fragment.initTransactionAdapter()
        fragment.abtTransactionAdapter.refresh()
        // The action buttons are enabled only when the selected card is neither blocked nor
        // expired.
        MemberDetailFragment.setActionButtonsEnabled(
          fragment,
          !entity.isBlocked && !entity.isExpired
        )
        fragment.viewDataBinding.swipeRefreshLayout
          .setOnRefreshListener(MemberDetailListener(fragment, 0))
      } else {
        // With no shared cards, only the no-card view stays visible.
        fragment.viewDataBinding.rvCards.visibility = View.GONE
        fragment.viewDataBinding.clNoCardShared.visibility = View.VISIBLE
        fragment.viewDataBinding.clDependentAccept.visibility = View.GONE
      }
      UiUtils.setProgressVisible(fragment.requireActivity(), false)
    }
    // The error goes to ErrorUtils with a listener bound to this fragment, and then the progress
    // indicator is hidden.
    if (result is Result.Error) {
      ErrorUtils.handleErrorWithCallbacks(
        result.exception, MemberDetailListener(fragment, 1), true
      )
      UiUtils.setProgressVisible(fragment.requireActivity(), false)
    }
  }

  /**
   * Shows a toast in the fragment's context carrying msg and code.
   */
  fun showError(
      fragment: MemberDetailFragment,
      code: Int, msg: kotlin.String?
  ) {
    val ctx = fragment.requireContext()
    ErrorUtils.showErrorToast(ctx, msg, code)
  }

  /**
   * Starts a fresh load in the fragment's current transaction adapter.
   */
  fun refreshAdapter(fragment: MemberDetailFragment) {
    fragment.abtTransactionAdapter.refresh()
  }
}
