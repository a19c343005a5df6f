/*
 * Takes the fetched e-wallets and, when any exist, stores the first on the presenter and shows its
 * dollar balance on the topup fragment.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

internal class FetchLocalSofListUpdateBalance(private val presenter: CbtTopupPresenter) :
    (List<EWalletEntity>) -> Unit {
    override fun invoke(eWallets: List<EWalletEntity>) {
        if (eWallets.isNotEmpty()) {
            // Only the first wallet is used, and an empty list leaves the presenter's wallet
            // unchanged.
            presenter.eWallet = eWallets[0]
            presenter.eWallet?.run {
                (presenter.view as BaseTopupFragment).showWalletBalance(actualBalanceInDollar ?: "")
            }
        }
    }
}
