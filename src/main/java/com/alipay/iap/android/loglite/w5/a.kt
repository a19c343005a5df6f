package com.alipay.iap.android.loglite.w5

import android.text.TextUtils
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletUIAmount
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenter

// 0: the typed amount changed; otherwise: a preset amount was chosen.
class a(@JvmField val b: EWalletTopUpFragment, @JvmField val a: Int) :
  Action1<Any?> {
  override fun apply(value: Any?) {
    when (a) {
      0 -> {
        var input = value as String?
        val p = b.presenter!! as EWalletTopUpPresenter
        // An empty or null field counts as "0", so clearing the input sets the amount to zero
        // rather than failing to parse.
        if (TextUtils.isEmpty(input)) {
          input = "0"
        }
        try {
          p.selectedAmount?.amount = (input!!.toInt())
        } catch (e: NumberFormatException) {
          // Text that is not a whole Int, such as "12.5" or a number beyond Int range, also sets
          // the amount to 0.
          p.selectedAmount?.amount = 0
        }
        p.updatePayButton(p.selectedAmount)
        val text = b.inputAmountED!!.text
        if (text != null) {
          // Puts the cursor back at the end of the text after each change.
          b.inputAmountED!!.setSelection(text.length)
        }
      }
      else -> {
        val p = value as EWalletUIAmount?
        val p2 = b.presenter!! as EWalletTopUpPresenter
        p2.selectAmount(p)
        // Only the "Others" preset lets the user type. Any other preset locks the field and
        // restores the hint.
        if (!TextUtils.equals(p?.label, "Others")) {
          UiUtils.hideSoftInput(b.requireContext(), b.view)
          b.inputAmountED!!.isEnabled = false
          b.resetAmountHint()
        } else {
          b.inputAmountED!!.isEnabled = true
          UiUtils.toggleSoftInput(b.requireContext(), true)
        }
      }
    }
  }
}
