package com.alipay.iap.android.loglite.b1

import io.reactivex.functions.Action
import timber.log.Timber

/** 1: a PayLah enquiry was abandoned (the screen went away). */
class EnquiryDisposedLogAction(private val kind: Int) : Action {
    override fun run() {
        Timber.d("enquiry disposed (%d)", kind)
    }
}
