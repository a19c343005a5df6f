package com.alipay.iap.android.loglite.w5

import android.view.View
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment

// 0: resets the amount hint; otherwise: hides the keyboard and closes the screen.
class b(@JvmField val b: EWalletTopUpFragment, @JvmField val a: Int) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    when (a) {
      0 -> {
        b.resetAmountHint()
      }
      else -> {
        // The keyboard is hidden before finish(), while the fragment's context and view are still
        // available.
        UiUtils.hideSoftInput(b.requireContext(), b.view)
        b.requireActivity().finish()
      }
    }
  }
}
