/*
 * Runs one of the fragment's no-argument callbacks, chosen by step: some clear an input layout's
 * error, some forward to the presenter (submit, cancel, retry, skip, confirm), and step 8 opens
 * the birthday date picker. Each presenter call casts it to CompleteInformationPresenter, so it
 * must be set and of that type.
 */
package com.alipay.iap.android.loglite.completeinformation

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationFragment
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationPresenter

/**
 * No-argument callbacks of [CompleteInformationFragment]; [step] selects which one runs.
 */
class CompleteInformationErrorAction(val fragment: CompleteInformationFragment, val step: Int) :
  Action0 {
  override fun apply() {
    when (step) {
      0 -> fragment.textInputLayoutFirstname!!.error = null

      1 -> fragment.textInputLayoutPostal!!.error = null

      2 -> (fragment.presenter!! as CompleteInformationPresenter).onSubmit()

      3 -> fragment.textInputLayoutAddress!!.error = null

      4 -> (fragment.presenter!! as CompleteInformationPresenter).onCancel()

      5 -> (fragment.presenter!! as CompleteInformationPresenter).onRetry()

      6 -> fragment.textInputLayoutEmail!!.error = null

      7 -> (fragment.presenter!! as CompleteInformationPresenter).onSkip()

      8 -> {
        // The keyboard is hidden before the picker opens; the chosen date comes back through value
        // action step 5, which handles it the same way as step 4.
        UiUtils.hideSoftInput(fragment.context, fragment.edBirthday)
        UiUtils.showDatePicker(
          fragment.context, DateFormatUtils.parseDate(
            fragment.edBirthday!!.text.toString(),
            "dd/MM/yyyy"
          ),
          CompleteInformationValueAction(fragment, 5)
        )
      }

      else -> (fragment.presenter!! as CompleteInformationPresenter).onConfirm()
    }
  }
}
