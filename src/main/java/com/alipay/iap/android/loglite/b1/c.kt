package com.alipay.iap.android.loglite.b1

import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import io.reactivex.functions.Function

/** 23: a source-of-funds choice to the saved card behind it. */
class c(private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = (value as SofModel).sofEntity!!
}
