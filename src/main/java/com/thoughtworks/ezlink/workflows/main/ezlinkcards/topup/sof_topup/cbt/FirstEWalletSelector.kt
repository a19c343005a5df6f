/*
 * Picks the first wallet from a list; an empty list throws IndexOutOfBoundsException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity

object FirstEWalletSelector : Function1<List<EWalletEntity>, EWalletEntity> {
  override fun invoke(wallets: List<EWalletEntity>): EWalletEntity = wallets[0]
}
