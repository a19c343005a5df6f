package com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data.PaymentCodeState

/**
 * A view showing the payment code the SDK hands out. [setPaymentCode] shows a new code; a tap on a
 * shown code hides it again ([resetCode]) until the next one arrives.
 */
abstract class AbstractPaymentCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The screen the widget sits on; told when the widget drops its code. */
    interface Mediator {
        fun onPaymentCodeReset() {}
    }

    var state: PaymentCodeState = PaymentCodeState.Loading
        private set
    var code: String? = null
        private set
    var autoRefreshSeconds = 0
        private set
    private var mediator: Mediator? = null

    fun setMediator(mediator: Mediator?) {
        this.mediator = mediator
    }

    fun setAutoRefreshSeconds(seconds: Int) {
        autoRefreshSeconds = seconds
    }

    fun setPaymentCodeState(state: PaymentCodeState) {
        this.state = state
        render()
    }

    fun setPaymentCode(code: String?) {
        this.code = code
        setPaymentCodeState(if (code.isNullOrEmpty()) PaymentCodeState.Failed else PaymentCodeState.Success)
    }

    fun resetCode() {
        code = null
        setPaymentCodeState(PaymentCodeState.Loading)
        mediator?.onPaymentCodeReset()
    }

    /** Draws [state] (and [code] when shown). */
    protected abstract fun render()
}
