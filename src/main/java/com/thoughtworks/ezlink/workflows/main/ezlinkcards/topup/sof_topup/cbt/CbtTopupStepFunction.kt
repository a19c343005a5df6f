package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import io.reactivex.functions.Function

/**
 * Rx function shared by several CBT top-up steps, chosen by [step].
 */
class CbtTopupStepFunction(private val presenter: CbtTopupPresenter, private val step: Int) : Function<Any, Any> {

  /**
   * Steps 0 and 1 ignore previousResult. Any other step casts it to PaylahCheckoutResponse and throws
   * ClassCastException for anything else.
   */
  override fun apply(previousResult: Any): Any =
      when (step) {
        0 -> presenter.pollTopUpResultV1(presenter.canId)
        1 -> presenter.dataSource.getSyncStatus(presenter.canId)
            .flatMap(RefreshSyncStatusMapper(presenter, presenter.canId))
        else -> {
          val paylahCheckoutResponse = previousResult as PaylahCheckoutResponse
          presenter.dataSource.syncCardTopUp(presenter.canId, null, null, presenter.amount)
              .map(PaylahTopupAmountSupplier(paylahCheckoutResponse))
        }
      }
}
