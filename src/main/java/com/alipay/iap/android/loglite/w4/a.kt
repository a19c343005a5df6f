package com.alipay.iap.android.loglite.w4

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2.ViaMobileOtpPresenterV2

// Forwards an error code and message to the presenter's view; `a` selects the callback variant.
class a(@JvmField val b: ViaMobileOtpPresenterV2, @JvmField val a: Int) :
  Action2<Int, String?> {
  override fun apply(code: Int, message: String?) {
    // Both branches make the same call, so every value of `a` produces the same message on the
    // view.
    when (a) {
      0 -> {
        b.view.showError(code, message)
      }
      else -> {
        b.view.showError(code, message)
      }
    }
  }
}
