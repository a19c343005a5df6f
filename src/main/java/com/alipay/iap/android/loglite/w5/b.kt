package com.alipay.iap.android.loglite.w5

import android.view.View
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment

// 0: resets the amount hint; otherwise: hides the keyboard and closes the screen.
class b(@JvmField val fragment: EWalletTopUpFragment, @JvmField val kind: Int) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        fragment.resetAmountHint()
      }
      else -> {
        // The keyboard is hidden before finish(), while the fragment's context and view are still
        // available.
        UiUtils.hideSoftInput(fragment.requireContext(), fragment.view)
        fragment.requireActivity().finish()
      }
    }
  }
}
