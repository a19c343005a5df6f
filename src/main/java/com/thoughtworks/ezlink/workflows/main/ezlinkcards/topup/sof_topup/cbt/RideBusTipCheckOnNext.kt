/*
 * Sends the ride-bus tip check result to the view: true completes the top-up, and false reports
 * cancelled biometrics.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

internal class RideBusTipCheckOnNext(private val presenter: CbtTopupPresenter) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            presenter.view.onTopUpCompleted()
        } else {
            presenter.view.onBiometricCancelled()
        }
    }
}
