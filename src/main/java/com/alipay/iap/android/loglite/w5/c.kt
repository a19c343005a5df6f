/*
 * One object acts as three callbacks for the top-up fragment. apply resets the amount hint.
 * onActivityResult reads the extras of a returned Intent. A returned source of funds becomes the
 * presenter's selection, and a "uri" string is handed to the fragment's Stripe redirect handling.
 * Both extras are checked independently, so a single result can do both.
 */
package com.alipay.iap.android.loglite.w5

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.base.OnGlobalLayoutListener
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenter
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel

class c(@JvmField val fragment: EWalletTopUpFragment) :
  Action0, OnGlobalLayoutListener.OnKeyboardListener, ActivityResultCallback<ActivityResult> {

  override fun apply() {
    fragment.resetAmountHint()
  }

  override fun onActivityResult(result: ActivityResult) {
    // Cancelled results, and any code other than RESULT_OK, are ignored entirely.
    if (result.resultCode == Activity.RESULT_OK) {
      val intent = result.data
      if (null != intent) {
        // The returned entity is always wrapped as SofType.BANK_CARD before the presenter sees it.
        val sof = intent.getParcelableExtra<SOFEntity>("result_sof_entity")
        if (null != sof) {
          val presenter = fragment.presenter!! as EWalletTopUpPresenter
          presenter.updateSofSelection(
            SofModel(SofType.BANK_CARD, sof))
        }
        // The extra is read a second time for parsing. Uri.parse does not validate the string.
        if (null != intent.getStringExtra("uri")) {
          val uri = Uri.parse(intent.getStringExtra("uri"))
          fragment.handleStripeRedirect(uri)
        }
      }
    }
  }
}
