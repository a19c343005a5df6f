/*
 * Reacts to focus changes for several kinds of input, with step choosing how target is cast and
 * handled. Step 0 treats target as an array of EditText fields and hides the keyboard once focus
 * leaves the whole group. Step 1 revalidates a FormInput. Step 2 sets a SearchFormInput's visual
 * state from its validator. Other steps manage the selection in the card-name edit dialog.
 */
package com.alipay.iap.android.loglite.focuslisteners

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.ui.input.SearchFormInput
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.EditCardNameDialogFragment

/**
 * Focus handlers for several inputs; [step] selects which one runs and what [target] is.
 */
class FocusChangeListener(val target: Any, val step: Int) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    when (step) {
      0 -> {
        // Hide the keyboard only when none of the grouped fields holds the focus
        val isFocused = (target as Array<EditText>).any {
          it.hasFocus()
        }
        if (!isFocused) {
          val inputManager = ContextCompat.getSystemService(
            view.context, InputMethodManager::class.java
          )
          // Flags 0 hides the keyboard with no extra options; if there is no InputMethodManager,
          // the call is skipped.
          inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
      }
      1 -> {
        val input = (target as FormInput)
        val text = input.getText()

        input.validate(text, hasFocus)
      }
      2 -> {
        val input = (target as SearchFormInput)
        val text = input.getText()
        val isError: Boolean
        val isEmpty = text.isEmpty()
        // With no validator, both isError and isDuplicate become true.
        if (input.getValidator() == null) {
          isError = true
        } else {
          isError = input.getValidator()!!.validate(text)
        }
        val isDuplicate = if (input.getValidator() == null) {
          true
        } else {
          input.getValidator()!!.isDuplicate(text)
        }
        // When focused, empty or duplicate text shows FOCUSED and anything else shows ERROR. When
        // unfocused, empty text or a true validate result shows UNFOCUSED and anything else shows
        // ERROR; for example, non-empty text whose validate returns false turns to ERROR on blur.
        if (hasFocus) {
          if (isEmpty || isDuplicate) {
            input.setState(SearchFormInput.State.FOCUSED)
          } else {
            input.setState(SearchFormInput.State.ERROR)
          }
        } else {
          if (isEmpty || isError) {
            input.setState(SearchFormInput.State.UNFOCUSED)
          } else {
            input.setState(SearchFormInput.State.ERROR)
          }
        }
        // The validator and the custom listener are told only after the state has been set.
        if (input.getValidator() != null) {
          input.getValidator()!!.showState(text, isError, hasFocus)
        }
        if (input.focusChangedListener != null) {
          input.focusChangedListener!!.onCustomFocusChanged(hasFocus)
        }
      }
      else -> {
        val fragment = (target as EditCardNameDialogFragment)
        if (fragment.edCardName != null && hasFocus) {
          // Select the whole name on first focus, afterwards put the cursor at the end
          if (fragment.firstTime) {
            fragment.edCardName!!.setSelection(0, fragment.edCardName!!.length())
            fragment.firstTime = false
          } else {
            fragment.edCardName!!.setSelection(fragment.edCardName!!.length())
          }
          fragment.edCardName!!.performClick()
        }
      }
    }
  }
}
