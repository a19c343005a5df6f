/*
 * Routes clicks on the complete-information form by step. Step 0 hides the keyboard and opens a
 * date picker seeded from the birthday field. Steps 1 to 3, and any other value, clear the error
 * on one input layout.
 */
package com.alipay.iap.android.loglite.completeinformation

import android.view.View
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationFragment

/**
 * Click handlers of [CompleteInformationFragment]; [step] selects which one runs.
 */
class CompleteInformationClickListener(val fragment: CompleteInformationFragment,val step: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (step) {
      0 -> {
        UiUtils.hideSoftInput(fragment.context, view)
        // The field text is parsed as dd/MM/yyyy, so 25/12/1990 seeds the picker with that day;
        // the picked date goes to value action step 4.
        UiUtils.showDatePicker(
          fragment.context, DateFormatUtils.parseDate(
            fragment.edBirthday!!.text.toString(),
            "dd/MM/yyyy"
          ),
          CompleteInformationValueAction(fragment, 4)
        )
      }
      1 -> fragment.textInputLayoutPostal!!.error = null
      2 -> fragment.textInputLayoutAddress!!.error =
      null
      3 -> fragment.textInputLayoutFirstname!!.error = null
      else -> fragment.textInputLayoutEmail!!.error = null
    }
  }
}
