/*
 * Reloads e-wallets after a sync step: whatever sync status arrives, it fetches e-wallet info from
 * the data source and maps it through RefreshEWalletMapper into a wallet list.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import io.reactivex.SingleSource

class EWalletRefresher(private val cbtPresenter: CbtTopupPresenter) :
    Function1<SyncStatusResponse?, SingleSource<out List<EWalletEntity>>> {
  override fun invoke(response: SyncStatusResponse?): SingleSource<out List<EWalletEntity>> =
      cbtPresenter.dataSource.getEWalletInfo().flatMap(RefreshEWalletMapper)
}
