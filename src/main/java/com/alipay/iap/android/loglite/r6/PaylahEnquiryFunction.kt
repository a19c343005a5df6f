package com.alipay.iap.android.loglite.r6

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse
import com.thoughtworks.ezlink.models.topup.TopUpRecord
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * The PayLah enquiry of [record]: 0 hands the answer to the presenter, 1 gives up once the retries
 * are spent, passing the last error on.
 */
class PaylahEnquiryFunction(private val presenter: BaseTopupPresenter, private val record: TopUpRecord, private val kind: Int) :
    Function<Any, SingleSource<CardEntity>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<CardEntity> =
        if (kind == 0) presenter.enquirePaylah(record.id!!, value as PaylahEnquiryResponse) as Single<CardEntity>
        else Single.error(value as Throwable)
}
