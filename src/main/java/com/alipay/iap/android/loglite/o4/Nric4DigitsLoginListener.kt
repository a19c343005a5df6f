/*
 * Drives the NRIC four-digit login screen. As an Action2 it recolours the content, main layout,
 * login button and status bar from a boolean flag. As a SquareInputFrame change listener it
 * switches the last4Nric keyboard between numeric and capital-letter text. In modes other than 1
 * it also stores the text on the presenter and refreshes the login button. Views and presenter are
 * read through the fragment with !!, so they must be set before either callback fires.
 */
package com.alipay.iap.android.loglite.o4

import android.text.InputFilter
import android.text.InputType
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginFragment
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginPresenter

class Nric4DigitsLoginListener(
  val fragment: Nric4DigitsLoginFragment,
  val mode: Int
) : Action2<Any?, Any?>, SquareInputFrame.OnChangeListener {
  override fun apply(
    first: Any?,
    second: Any?
  ) {
    // The first argument must be a non-null Boolean or the cast throws; true gives orange, false
    // the blue colours.
    val checkFormat = first as Boolean
    // The second argument is only checked to be a Boolean or null; its value is never read.
    second as Boolean?
    fragment.llContent!!.setBackgroundColor(
        ContextCompat.getColor(
            fragment.requireContext(),
            if (checkFormat) R.color.talritix_orange else R.color.talritix_blue
        )
    )
    fragment.mainLayout!!.setBackgroundColor(
        ContextCompat.getColor(
            fragment.requireContext(),
            if (checkFormat) R.color.talritix_orange else R.color.talritix_blue
        )
    )
    // Unlike the backgrounds, the button falls back to dark_blue rather than talritix_blue.
    fragment.btnLogin!!.setBackgroundColor(
        ContextCompat.getColor(
            fragment.requireContext(),
            if (checkFormat) R.color.talritix_orange else R.color.dark_blue
        )
    )
    // The status bar gets the same colour as the backgrounds.
    UiUtils.setStatusBarColor(
        fragment.requireActivity(),
        ContextCompat.getColor(
            fragment.requireContext(),
            if (checkFormat) R.color.talritix_orange else R.color.talritix_blue
        )
    )
  }

  override fun onOtpChanged(text: String) {
    // Mode 1 only adjusts the input; other modes also push the NRIC/FIN to the presenter.
    if (mode == 1) {
      // Under three characters the keyboard is numeric; from three on, e.g. "123", it becomes
      // capital-letter text, and an AllCaps filter also upper-cases input.
      if (text.length >= 3) {
        fragment.last4Nric!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
        UiUtils.addInputFilters(fragment.last4Nric!!.editText, InputFilter.AllCaps())
      } else {
        fragment.last4Nric!!.setInputType(InputType.TYPE_CLASS_NUMBER)
      }
    } else {
      // Same keyboard switch as mode 1, without the AllCaps filter.
      if (text.length >= 3) {
        fragment.last4Nric!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
      } else {
        fragment.last4Nric!!.setInputType(InputType.TYPE_CLASS_NUMBER)
      }
      (fragment.presenter!! as Nric4DigitsLoginPresenter).authorizeRequest.nricOrFin =
          text
      (fragment.presenter!! as Nric4DigitsLoginPresenter).updateLoginButton()
    }
  }

}
