/*
 * Handles the two buttons on the DDA authorize start screen. Mode 0 passes control to the
 * activity's back handling. Any other mode runs the fragment's callback, or does nothing while
 * that callback is null.
 */
package com.alipay.iap.android.loglite.ddaclicklisteners

import android.view.View
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAuthorizeStartFragment

class DdaAuthorizeStartClickListener(val fragment: DdaAuthorizeStartFragment, val mode: Int): View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        val defaultIndex = DdaAuthorizeStartFragment.DEFAULT_INDEX
        (fragment).apply { activity?.onBackPressed() }
      }
      else -> {
        val defaultIndex = DdaAuthorizeStartFragment.DEFAULT_INDEX
        (fragment).apply { callback?.invoke() }
      }
    }
  }
}
