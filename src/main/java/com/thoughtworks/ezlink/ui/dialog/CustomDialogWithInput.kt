/*
 * Deprecated single-input dialog that shows two labels and a form field, with Ok and Cancel shown
 * only when their action is given. Ok hands the field text to its callback without closing; Cancel
 * runs its callback and then closes.
 */
package com.thoughtworks.ezlink.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.CustomDialogWithInputBinding

/**
 * @deprecated: 弃用此dialog，使用 custom dialog
 */
@Deprecated(message = "deprecated, use custom dialog instead")
class CustomDialogWithInput(
  context: Context,
  val firstLabel: String? = null,
  val secondLabel: String? = null,
  val confirmAction: DialogBtnAction1? = null,
  val cancelAction: DialogBtnAction? = null
) : Dialog(context, R.style.DialogTheme) {

  val binding: CustomDialogWithInputBinding

  /**
   * Inflated at construction rather than in onCreate, so binding.formInput can be used before the
   * dialog is shown.
   */
  init {
    binding = CustomDialogWithInputBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // firstLabel fills msgTv and secondLabel fills titleTv.
    this.binding.msgTv.text = firstLabel
    this.binding.titleTv.text = secondLabel

    "Ok".let {
      this.findViewById<Button>(R.id.confirmTv).run {
        text = if (confirmAction != null) it else null
        // Without a confirmAction the button gets no text and is hidden.
        visibility = if ((confirmAction == null) || it.isBlank()) View.GONE else View.VISIBLE
        setOnClickListener {
          // Passes the input text as it is at click time; the owner closes the dialog once its request is done.
          confirmAction?.callback?.invoke(binding.formInput.getText())
        }
      }
    }
    "Cancel".let {
      this.findViewById<Button>(R.id.cancelTv).run {
        text = if (cancelAction != null) it else null
        visibility = if ((cancelAction == null) || it.isBlank()) View.GONE else View.VISIBLE
        setOnClickListener {
          cancelAction?.callback?.invoke()
          dismiss()
        }
      }
    }
  }


  /**
   * Runs on every start, so the input takes focus each time the dialog appears.
   */
  override fun onStart() {
    super.onStart()
    binding.formInput.requestFocus()
  }


}
