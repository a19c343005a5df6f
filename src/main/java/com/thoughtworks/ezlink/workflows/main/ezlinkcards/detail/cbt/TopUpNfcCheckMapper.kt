package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.talritix.nfc.CardDetails
import com.talritix.nfc.EzlNFCManager
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.models.card.CardEntity
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * For NFC SIM cards, top-up proceeds only if the SIM in the phone carries this screen's CAN. Other
 * cards always pass.
 */
class TopUpNfcCheckMapper(private val presenter: CardDetailPresenter) :
    Function1<CardEntity, SingleSource<out Boolean>> {
  override fun invoke(cardEntity: CardEntity): SingleSource<out Boolean> = if (cardEntity.isNfcSimCan) {
    // The card in the phone's SIM is read through the SIM's secure element (no tag); a phone
    // without an NFC SIM, where the read fails, gives no SIM card.
    presenter.nfcHelper.createStateSingle().map {
      try {
        val manager = EzlNFCManager.getInstance()
        presenter.nfcHelper.initializeManager(manager, null)
        Optional.of(manager.readCardDetails())
      } catch (e: Exception) {
        Optional.empty<CardDetails>()
      }
    }
        .map {
          // No SIM in the phone gives false.
          it.isPresent() && it.get().can == presenter.cardEntity?.can
        }
  } else {
    Single.just(true)
  }
}
