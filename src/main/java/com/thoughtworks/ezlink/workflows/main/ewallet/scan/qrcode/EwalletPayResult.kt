package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode

import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.QrDetail

/** One state of a scanned code's lookup, as EwalletScanViewModel.payResults emits it. */
typealias EwalletPayResult = Result<Pair<QrDetail, String>>

/** The failed lookup's message; null while loading or on success. */
val EwalletPayResult.errorMsg: String?
    get() = (this as? Result.Error)?.throwable?.message
