/*
 * Handles the top-up fragment's amount events, with kind choosing the branch. Typed text is parsed
 * into the presenter's selected amount, the pay button is refreshed and the caret is kept at the
 * end. A chosen preset goes to the presenter. Only the "Others" label unlocks the input field and
 * opens the keyboard.
 */
package com.alipay.iap.android.loglite.w5

import android.text.TextUtils
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletUIAmount
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenter

// 0: the typed amount changed; otherwise: a preset amount was chosen.
class EWalletTopUpAmountAction(@JvmField val fragment: EWalletTopUpFragment, @JvmField val kind: Int) :
  Action1<Any?> {
  override fun apply(value: Any?) {
    when (kind) {
      0 -> {
        var input = value as String?
        val presenter = fragment.presenter!! as EWalletTopUpPresenter
        // TextUtils.isEmpty is true for both null and "", so a cleared field is read as 0.
        if (TextUtils.isEmpty(input)) {
          input = "0"
        }
        // Text that is not a whole number, or falls outside Int range, sets the amount to 0. For
        // example, "12.5" and "99999999999" both give 0.
        try {
          // If selectedAmount is null, the safe call sets nothing, but updatePayButton still runs
          // with null.
          presenter.selectedAmount?.amount = (input!!.toInt())
        } catch (e: NumberFormatException) {
          presenter.selectedAmount?.amount = 0
        }
        presenter.updatePayButton(presenter.selectedAmount)
        // Keeps the caret after the last character once the field's text has been updated.
        val text = fragment.inputAmountED!!.text
        if (text != null) {
          fragment.inputAmountED!!.setSelection(text.length)
        }
      }
      else -> {
        val amount = value as EWalletUIAmount?
        val presenter = fragment.presenter!! as EWalletTopUpPresenter
        presenter.selectAmount(amount)
        // A null amount has a null label, which is not "Others", so the field is locked and the
        // keyboard is hidden.
        if (!TextUtils.equals(amount?.label, "Others")) {
          UiUtils.hideSoftInput(fragment.requireContext(), fragment.view)
          fragment.inputAmountED!!.isEnabled = false
          fragment.resetAmountHint()
        } else {
          fragment.inputAmountED!!.isEnabled = true
          UiUtils.toggleSoftInput(fragment.requireContext(), true)
        }
      }
    }
  }
}
