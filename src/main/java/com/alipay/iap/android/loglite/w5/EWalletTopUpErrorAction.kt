/*
 * Passes the top-up presenter's error callback to its fragment by casting presenter.view to
 * EWalletTopUpFragment. Both kind branches make the identical call, so kind has no effect on the
 * outcome.
 */
package com.alipay.iap.android.loglite.w5

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenter

// Shows the error message on the top-up screen; the code is ignored.
class EWalletTopUpErrorAction(@JvmField val presenter: EWalletTopUpPresenter, @JvmField val kind: Int) : Action2<Int, String> {
    /**
     * The cast throws ClassCastException if the presenter's view is another type.
     */
    override fun apply(code: Int, msg: String) {
        when (kind) {
            0 -> {
                (presenter.view as EWalletTopUpFragment).showErrorNotice(msg)
            }
            else -> {
                (presenter.view as EWalletTopUpFragment).showErrorNotice(msg)
            }
        }
    }
}
