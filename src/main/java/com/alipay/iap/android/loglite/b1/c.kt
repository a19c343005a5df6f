package com.alipay.iap.android.loglite.b1

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import io.reactivex.functions.Function

/** 23: a source-of-funds choice to the saved card behind it; 27: a card to its pending top-up amount. */
class c(private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = if (kind == 27) (value as CardEntity).topupAmount else (value as SofModel).sofEntity!!
}
