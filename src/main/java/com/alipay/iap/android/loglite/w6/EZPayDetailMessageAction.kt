/*
 * Sends the EZPay presenter's (code, message) callbacks to the detail fragment. kind values 0 to 3
 * and every other value run the same showMessage call, so kind never changes what happens.
 */
package com.alipay.iap.android.loglite.w6

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailPresenter

// Forwards a code and message to the EZPay detail screen; every variant does the same.
class EZPayDetailMessageAction(@JvmField val presenter: EZPayDetailPresenter, @JvmField val kind: Int) : Action2<Int, String> {
  /**
   * The cast throws ClassCastException if presenter.view is not an EZPayDetailFragment.
   */
  override fun apply(code: Int, message: String) {
    when (kind) {
      0 -> {
        (presenter.view as EZPayDetailFragment).showMessage(code, message)
      }
      1 -> {
        (presenter.view as EZPayDetailFragment).showMessage(code, message)
      }
      2 -> {
        (presenter.view as EZPayDetailFragment).showMessage(code, message)
      }
      3 -> {
        (presenter.view as EZPayDetailFragment).showMessage(code, message)
      }
      else -> {
        (presenter.view as EZPayDetailFragment).showMessage(code, message)
      }
    }
  }
}
