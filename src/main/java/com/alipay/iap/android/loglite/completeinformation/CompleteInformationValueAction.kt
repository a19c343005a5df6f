/*
 * Passes values from text changes and date pickers to the presenter, chosen by step. Text steps
 * cast the argument to String and date steps cast it to Date, so an argument of another type
 * throws ClassCastException. Postal, address and email edits write into the presenter's user and
 * then call onUserInfoChanged. First name and birthday go to their own presenter methods.
 */
package com.alipay.iap.android.loglite.completeinformation

import com.alipay.iap.android.loglite.helpers.EditTextHelper
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationFragment
import com.thoughtworks.ezlink.workflows.register_nric.completeinformation.CompleteInformationPresenter
import java.util.Date

/**
 * Value callbacks of [CompleteInformationFragment] (text changes and picked dates);
 * [step] selects which one runs.
 */
class CompleteInformationValueAction(val fragment: CompleteInformationFragment, val step: Int) : Action1<Any?> {
  override fun apply(o: Any?) {
    when (step) {
      0 -> {
        val postalCode = o as String
        val presenter = fragment.presenter!! as CompleteInformationPresenter
        // The stored value is read from the edit field through EditTextHelper rather than taken
        // from the argument.
        val birthPostal = EditTextHelper.textOf(
          fragment.edPostal
        )
        presenter.user!!.postalCode = birthPostal
        presenter.onUserInfoChanged()
      }
      1 -> {
        val address = o as String
        val presenter = fragment.presenter!! as CompleteInformationPresenter
        val birthAddress = EditTextHelper.textOf(
          fragment.edAddress
        )
        presenter.user!!.address = birthAddress
        presenter.onUserInfoChanged()
      }
      2 -> {
        val name = o as String
        (fragment.presenter!! as CompleteInformationPresenter).onFirstnameChanged(name)
      }
      3 -> {
        val email = o as String
        val presenter = fragment.presenter!! as CompleteInformationPresenter
        presenter.user!!.email = email
        presenter.onUserInfoChanged()
      }
      // Step 4 and every other step (step 5 comes from the error action's picker) show the date in
      // the field before the presenter receives it.
      4 -> {
        val birthday = o as Date
        fragment.displayBirthday(birthday)
        (fragment.presenter!! as CompleteInformationPresenter).onBirthdayChanged(birthday)
      }
      else -> {
        val birthday = o as Date
        fragment.displayBirthday(birthday)
        (fragment.presenter!! as CompleteInformationPresenter).onBirthdayChanged(birthday)
      }
    }
  }
}
