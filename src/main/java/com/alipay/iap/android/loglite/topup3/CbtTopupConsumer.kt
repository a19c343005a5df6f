/*
 * Rx consumer for the CBT top-up presenter that ignores the emitted value. Level 0 flags the user
 * profile for refresh, and any other level tells the view that biometric authentication was
 * cancelled.
 */
package com.alipay.iap.android.loglite.topup3

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupPresenter

import io.reactivex.functions.Consumer

class CbtTopupConsumer(val presenter: CbtTopupPresenter, val level: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (level) {
            0 -> {
                presenter.userProfileDataSource.setShouldRefreshProfile(true)
            }
            else -> {
                presenter.view.onBiometricCancelled()
            }
        }
    }
}
