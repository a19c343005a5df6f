package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * The top-up presenter's steps, chosen by [kind]: 0 forgets the fees on detach, 3 shows the
 * progress, 4 shows the fees, 5 shows the sources of funds, 6 logs a PayLah enquiry error,
 * 7 shows the card again.
 */
class TopupConsumer(private val presenter: BaseTopupPresenter, private val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0 -> presenter.presetFees = null
            3 -> presenter.view.showProgress()
            4 -> {
                val fees = value as List<TopUpFeesResponse>
                presenter.presetFees = fees
                (presenter.view as BaseTopupFragment).amountAdapter.setData(fees)
                presenter.showSofList(fees)
            }
            5 -> {
                val fragment = presenter.view as BaseTopupFragment
                presenter.sofSourceManager.updateSofs((value as List<SofModel?>).filterNotNull())
                fragment.updateSofList(ArrayList(presenter.sofSourceManager.visibleSofs))
                fragment.payButton.isEnabled = presenter.amount > 0 && presenter.sofSourceManager.selectedSof != null
            }
            6 -> Timber.e(value as Throwable)
            7 -> {
                presenter.card = value as CardEntity
                presenter.view.showCard(value)
            }
        }
    }
}
