package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity

/** The eligibility check's error callback: the code and message go to the setup screen. */
object EligibilityCheckErrorHandler {
    @JvmStatic
    fun showError(presenter: ConcessionSetupAtuPresenter, code: Int?, message: String?) =
        (presenter.view as KycSetupATUActivity).showError(code ?: 0, message)
}
