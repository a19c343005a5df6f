/*
 * Maps fetched e-wallets onto the source-of-funds list, adding an EWALLET entry only when at least
 * one wallet exists.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel

internal class FetchLocalSofListAddEWallet(private val local: MutableList<SofModel>) :
    (List<EWalletEntity>) -> List<SofModel> {
    override fun invoke(eWallets: List<EWalletEntity>): List<SofModel> {
        if (eWallets.isNotEmpty()) {
            // This changes the list passed in, so each call with wallets adds one more entry.
            local.add(SofModel(SofType.EWALLET))
        }
        return local
    }
}
