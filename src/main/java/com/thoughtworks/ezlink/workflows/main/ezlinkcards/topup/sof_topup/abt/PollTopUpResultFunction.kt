/*
 * Compares one fetched card detail with the presenter's cached card. It emits the detail only when
 * the balance has changed and emits a QuerySyncStatusFailureException error otherwise; both
 * outcomes arrive three seconds late.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PollTopUpResultFunction(private val presenter: AbtTopupPresenter)
    : (CardDetailEntity) -> SingleSource<out CardDetailEntity> {

    override fun invoke(response: CardDetailEntity): SingleSource<out CardDetailEntity> {
        val remoteBalance: String? = response.cardInfo?.availableBalance
        // This is a string comparison: cached "10.00" against remote "10.00" gives an error, and
        // remote "25.00" passes. A null presenter.card lets any non-empty remote balance pass.
        val single: Single<CardDetailEntity> =
                if (response.cardInfo != null
                        && !StringUtils.isEmpty(remoteBalance)
                        && presenter.card?.availableBalance != remoteBalance)
                    Single.just(response)
                else
                    Single.error(QuerySyncStatusFailureException())
        // delayError is true, so the error is also held back, on the computation scheduler.
        return single.delay(3000L,
                TimeUnit.MILLISECONDS,
                Schedulers.computation(),
                true)
    }
}
