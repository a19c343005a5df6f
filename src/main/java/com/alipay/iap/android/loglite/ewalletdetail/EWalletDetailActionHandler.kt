/*
 * Turns an error callback that carries a code and a message into an error snackbar on the e-wallet
 * detail fragment behind the presenter.
 */
package com.alipay.iap.android.loglite.ewalletdetail

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailPresenter

class EWalletDetailActionHandler(
    private val presenter: EWalletDetailPresenter,
    private val action: Int,
) : Action2<Any?, Any?> {

    /**
     * Both arguments are cast unchecked. A null or non-Int code throws, the message may be null or
     * a String, and presenter.view must be an EWalletDetailFragment.
     */
    override fun apply(code: Any?, message: Any?) {
        when (action) {
            0 -> (presenter.view as EWalletDetailFragment)
                .showErrorSnackbar(
                    code as Int,
                    message as String?,
                )
            else -> (presenter.view as EWalletDetailFragment)
                .showErrorSnackbar(
                    code as Int,
                    message as String?,
                )
        }
    }
}
