package com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data

/** What the payment-code widget shows: a code on its way, a code, or no code (refresh failed). */
sealed class PaymentCodeState {
    object Loading : PaymentCodeState()
    object Success : PaymentCodeState()
    object Failed : PaymentCodeState()
}
