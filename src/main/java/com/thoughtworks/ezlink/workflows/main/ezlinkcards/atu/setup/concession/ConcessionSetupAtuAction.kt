/*
 * Reports an error code and message in one of two ways, chosen by the id given at construction.
 * Type 0 hands the error to EligibilityCheckErrorHandler together with the presenter. Any other
 * type shows it on the presenter's view as a KycSetupATUActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity

class ConcessionSetupAtuAction(presenter: ConcessionSetupAtuPresenter, id: Int) :
    Action2<Int?, String?> {
    private val presenter: ConcessionSetupAtuPresenter
    private val type: Int

    init {
        this.presenter = presenter
        type = id
    }

    override fun apply(t: Int?, u: String?) {
        when (type) {
            0 -> {
                EligibilityCheckErrorHandler.showError(
                    presenter,
                    t,
                    u
                )
                return
            }

            1 -> {
                // Types 1 and else do the same thing. A null code fails at t!!, and a view that is
                // not a KycSetupATUActivity fails the cast.
                return (presenter.view as KycSetupATUActivity).showError(
                    t!!,
                    u
                )
            }

            else -> {
                return (presenter.view as KycSetupATUActivity).showError(
                    t!!,
                    u
                )
            }
        }
    }
}
