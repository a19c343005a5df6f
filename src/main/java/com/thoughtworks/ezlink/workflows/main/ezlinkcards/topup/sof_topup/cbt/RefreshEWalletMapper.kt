/*
 * Emits, as a Single, a list built from the third component of an EWalletInfo, so the result can
 * be returned where a SingleSource is required.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletInfo

import io.reactivex.Single
import io.reactivex.SingleSource

internal object RefreshEWalletMapper : (EWalletInfo) -> SingleSource<out List<EWalletEntity>> {
    override fun invoke(eWalletInfo: EWalletInfo): SingleSource<out List<EWalletEntity>> {
        val modifiedEntityList = ArrayList<EWalletEntity>()
        modifiedEntityList.apply {
            // When component3() is null the emitted list is empty; otherwise it holds exactly that
            // one entity.
            eWalletInfo.component3()?.let {
                add(it)
            }
        }
        return Single.just(modifiedEntityList)
    }
}
