/*
 * Resolves the outcome of an ABT top-up once an earlier step has emitted. The emitted value is
 * ignored, so only the presenter's state and the constructor's type choose the next request. Type
 * 0 polls the result by canId. Any other type re-reads the card, so the caller receives its
 * CardEntity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class AbtTopupResultMapper(val presenter: AbtTopupPresenter, val type: Int) :
    Function<Any, SingleSource<out Any?>> {
    override fun apply(nothing: Any): SingleSource<out Any?> {
        return when (type) {
            0 -> {
                val canId = presenter.canId
                presenter.pollTopUpResultV0(canId)
            }

            else ->
                presenter.run {
                    val isGroup = familyGroupTopup
                    val canId = canId

                    dataSource.run {
                        // A non-null familyGroupTopup picks the family-group endpoint. Only the
                        // null case passes the extra true flag to getCardDetail.
                        if (isGroup != null) {
                            return getFamilyGroupCardDetail(
                                canId,
                                "ABT"
                            ).map { CardDetailCardInfoMapper(it) }
                        } else {
                            return getCardDetail(
                                canId,
                                "ABT",
                                true
                            )
                                .map { CardDetailCardInfoMapper2(it) }
                        }
                    }
                }
        }
    }
}
