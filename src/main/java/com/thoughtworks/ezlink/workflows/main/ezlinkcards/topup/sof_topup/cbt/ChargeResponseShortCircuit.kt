package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.base.pair.Pair
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Matches the "charge" marker from TopUpMixPaymentResolver; any other pair has its second value
 * polled.
 */
class ChargeResponseShortCircuit(private val cbtPresenter: CbtTopupPresenter) :
    Function1<Pair<String, String>, SingleSource<*>> {
  // A direct charge is already complete; anything else is polled after a 3 second delay
  override fun invoke(response: Pair<String, String>): SingleSource<*> =
      if ("charge" == response.first) Single.just(Object())
      else cbtPresenter.sofHelper.pollPaymentIntentStatus(response.second, 3000L)
}
