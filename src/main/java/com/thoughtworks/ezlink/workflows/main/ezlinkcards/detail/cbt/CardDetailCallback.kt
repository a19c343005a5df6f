/*
 * Serves as one object for several callback interfaces, with the flags value passed at
 * construction choosing what the two-argument apply does. Most methods cast target to
 * CardDetailPresenter and its view to CbtCardDetailFragment, but onRefresh expects target to be
 * the fragment itself.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.AtuHelpActivityUtils
import io.reactivex.functions.Consumer

class CardDetailCallback(private val target: Any?, private val flags: Int) :
    Action2<Any?, Any?>, Consumer<Any?>, Action0, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The caller must pass t as an Int and t2 as a String, or the casts throw. Flags 0 to 3 go to
     * the matching error handler, and 5, 6, 8, 9 and 10 show a notification. Any other value, such
     * as 4 or 7, shows a top-up validation error.
     */
    override fun apply(t: Any?, t2: Any?) {
        when (flags) {
            0 -> CheckTopUpFeesErrorHandler.showTopUpFeeError(target as CardDetailPresenter, t as Int, t2 as String)
            1 -> RefreshCardDetailErrorHandler.showRefreshError(target as CardDetailPresenter, t as Int, t2 as String)
            2 -> RemoveCardErrorHandler.showRemoveError(target as CardDetailPresenter, t as Int, t2 as String)
            3 -> UpdateSyncErrorHandler.showSyncError(target as CardDetailPresenter, t as Int, t2 as String)
            5, 6, 8, 9, 10 -> {
                val presenter = target as CardDetailPresenter?
                val view = presenter?.view
                val fragment = view as CbtCardDetailFragment
                fragment.showNotification(t as Int, t2 as String)
            }
            else ->
                {
                    val presenter = target as CardDetailPresenter?
                    val view = presenter?.view
                    val fragment = view as CbtCardDetailFragment
                    fragment.showTopUpValidationError(t as Int, t2 as String)
                }
        }
    }

    /**
     * Help starts only if the fragment has a context, a presenter with a non-null cardType and a
     * card entity.
     */
    override fun apply() {
        val presenter = target as CardDetailPresenter?
        val view = presenter?.view
        val fragment = view as CbtCardDetailFragment
        fragment.context?.let {
            fragment.presenter?.let { presenter ->
                val cardType = (presenter as CardDetailPresenter).cardType?.name
                cardType?.let {
                    fragment.cardEntity?.let { cardEntity ->
                        AtuHelpActivityUtils.startHelpActivityIfEnabled(
                            fragment.requireContext(),
                            it,
                            cardEntity.isNfcSimCan
                        )
                    }
                }
            }
        }
    }

    /**
     * After a card is removed, this clears loading, marks the fragment as finishing and finishes
     * the activity. It then posts a success notice, but only if an event bus exists.
     */
    override fun accept(t: Any?) {
        val presenter = target as CardDetailPresenter?
        val view = presenter?.view
        val fragment = view as CbtCardDetailFragment
        fragment.setLoading(false)
        fragment.isFinishing = true
        fragment.requireActivity().finish()
        fragment.eventBus?.let {
            val noticedEvent = NoticedEvent(fragment.getString(R.string.your_card_was_successfully_removed), NoticedEvent.Type.SUCCESS)
            it.subject.onNext(noticedEvent)
        }
    }

    /**
     * refresh(true, true) runs only when the fragment has a presenter.
     */
    override fun onRefresh() {
        val fragment = target as CbtCardDetailFragment

        val presenter = fragment.presenter
        (presenter as CardDetailPresenter?)?.refresh(true, true)
    }
}
