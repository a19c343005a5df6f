/*
 * Provides the two no-argument actions for the DDA account list. Mode 0 puts the terms and
 * conditions screen on the back stack, and any other mode finishes the hosting activity.
 * DdaAccountListClickListener sets mode 1 as the quit action of its confirmation dialog.
 */
package com.alipay.iap.android.loglite.ddaclicklisteners

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaTermsConditionFragment

class DdaAccountListAction(val fragment: DdaAccountListFragment, val mode: Int): Action0 {
  override fun apply()  {
    when(mode) {
      0 -> {
        val defaultIndex = DdaAccountListFragment.DEFAULT_INDEX
        UiUtils.addFragmentToBackStack(
          fragment.parentFragmentManager,
          DdaTermsConditionFragment(), R.id.content_frame,
          "DdaTermsConditionFragment"
        )
      }
      else -> {
        val defaultIndex = DdaAccountListFragment.DEFAULT_INDEX
        // Does nothing if the fragment is no longer attached to an activity.
        fragment.activity?.finish()
      }
    }
  }
}
