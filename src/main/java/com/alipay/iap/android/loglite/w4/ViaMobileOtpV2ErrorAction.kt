package com.alipay.iap.android.loglite.w4

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2.ViaMobileOtpPresenterV2

// Forwards an error code and message to the presenter's view; `kind` selects the callback variant.
class ViaMobileOtpV2ErrorAction(@JvmField val presenter: ViaMobileOtpPresenterV2, @JvmField val kind: Int) :
  Action2<Int, String?> {
  override fun apply(code: Int, message: String?) {
    // Both branches make the same call, so every value of `kind` produces the same message on the
    // view.
    when (kind) {
      0 -> {
        presenter.view.showError(code, message)
      }
      else -> {
        presenter.view.showError(code, message)
      }
    }
  }
}
