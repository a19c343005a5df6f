/*
 * Error fallback for the e-wallet fetch: it drops any throwable, even null, and returns a Single
 * of an empty list, so downstream sees no wallets.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity

import io.reactivex.Single
import io.reactivex.SingleSource

internal object FetchLocalSofListOnErrorFallback :
    (Throwable?) -> SingleSource<out List<EWalletEntity>> {
    override fun invoke(t: Throwable?): SingleSource<out List<EWalletEntity>> {
        return Single.just(mutableListOf<EWalletEntity>())
    }
}
