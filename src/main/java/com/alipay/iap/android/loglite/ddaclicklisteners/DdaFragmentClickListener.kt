/*
 * Handles back-style clicks for two DDA fragments, and the fragment passed in must match the mode
 * or the cast throws. Modes 0 and 1 expect an AddDdaFailFragment and pop its parent manager's back
 * stack. Any other mode expects a DdaTermsConditionFragment and triggers the activity's back
 * handling.
 */
package com.alipay.iap.android.loglite.ddaclicklisteners

import android.view.View
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.AddDdaFailFragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaTermsConditionFragment

class DdaFragmentClickListener(val fragment: Fragment, val mode: Int): View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        val defaultIndex = AddDdaFailFragment.DEFAULT_INDEX
        (fragment as AddDdaFailFragment).apply { parentFragmentManager.popBackStack() }
      }
      1 -> {
        val defaultIndex = AddDdaFailFragment.DEFAULT_INDEX
        (fragment as AddDdaFailFragment).apply { parentFragmentManager.popBackStack() }
      }
      else -> {
        val defaultIndex = DdaTermsConditionFragment.DEFAULT_INDEX
        (fragment as DdaTermsConditionFragment).apply { activity?.onBackPressed() }
      }
    }
  }
}
