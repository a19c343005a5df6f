/*
 * Shows a received ATU status on the card fragment and, only when activated, requests the
 * presenter's ATU instant reward.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.models.atu.ATUStatus

class AtuStatusUpdater(private val presenter: CardDetailPresenter) : Function1<ATUStatus, Unit> {
  override fun invoke(t: ATUStatus) {
    with(presenter) {
      (view as CbtCardDetailFragment).updateAtuStatus(t)
      if (t.isActivated()) {
        tryCbtAtuInstantReward()
      }
    }
  }
}
