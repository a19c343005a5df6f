/*
 * Reacts to a card's radio button being checked by writing that card's CAN into the view model's
 * nominatedCan, unless the view model says the card cannot be nominated.
 */
package com.alipay.iap.android.loglite.cardblocking4

import android.widget.CompoundButton
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFragment

class CardCheckedListener(
  private val fragment: BlockingNominateFragment,
  private val card: CardEntity
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    if (isChecked) {
      val viewModel = fragment.viewModel
      // A rejected card leaves nominatedCan as it was, and unchecking does nothing.
      if (!viewModel.canBeNominated(card.can)) {
        return
      }
      viewModel.nominatedCan.value = card.can
    }
  }
}
