/*
 * Maps each saved source-of-funds entry to a choice model for an RxJava map step, and marks every
 * resulting model as a bank card whatever the entry holds.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import io.reactivex.functions.Function

/** 2: the saved bank cards as source-of-funds choices. */
class TopupMapFunction(private val presenter: BaseTopupPresenter, private val kind: Int) :
    Function<List<SOFEntity>, List<SofModel?>> {
    /**
     * Keeps order and size, one model per entry, so an empty list gives an empty list.
     */
    override fun apply(sofs: List<SOFEntity>): List<SofModel?> = sofs.map { SofModel(SofType.BANK_CARD, it) }
}
