/*
 * Deprecated two-field dialog whose confirm button reports both field texts. The layout holds a
 * two-button row and a three-button row; the three-button row is shown only when confirm, cancel
 * and neutral actions are all given, otherwise the two-button row appears. The two-button row is
 * wired in every case, even while hidden. Ok passes both texts to confirmAction and leaves the
 * dialog open, while the other buttons run their callback and dismiss.
 */
package com.thoughtworks.ezlink.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.CustomDialogWithTwoInputBinding
import com.thoughtworks.ezlink.ui.input.FormInput

/**
 * @deprecated: 弃用此dialog，使用 custom dialog
 */
@Deprecated(message = "deprecated, use custom dialog instead")
class CustomDialogWithTwoInput(
  context: Context,
  private val titleText: String? = null,
  private val messageText: String? = null,
  val confirmAction: DialogBtnAction2? = null,
  val cancelAction: DialogBtnAction? = null,
  val neutralAction: DialogBtnAction? = null) : Dialog(context, R.style.DialogTheme) {

  /**
   * Set in onCreate, so binding, getInput1 and getInput2 throw until the dialog has been created.
   */
  lateinit var binding: CustomDialogWithTwoInputBinding

  fun getInput1(): FormInput = binding.input1
  fun getInput2(): FormInput = binding.input2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = CustomDialogWithTwoInputBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.titleTv.text = titleText
    binding.msgTv.text = messageText
    // For example, confirm and cancel given but neutral null selects the two-button row, and the
    // three-button buttons keep whatever the layout defines.
    when {
      confirmAction == null || neutralAction == null || cancelAction == null -> {
        binding.ll2button.visibility = View.VISIBLE
      }
      else -> {
        binding.ll3button.visibility = View.VISIBLE
        "Cancel".let {
          // Inside this branch all three actions are known non-null, so callback is reached
          // without a ?. on the action itself.
          binding.middleTv.run {
            text = it
            visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            setOnClickListener {
              neutralAction.callback?.invoke()
              dismiss()
            }
          }
        }
        "Ok".let {
          binding.confirmTv3.run {
            text = it
            visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            setOnClickListener {
              // Both fields are read at click time, so the callback gets the current text.
              confirmAction.callback?.invoke(getInput1().getText(), getInput2().getText())
            }
          }
        }
        "Cancel".let {
          binding.cancelTv3.run {
            text = it
            visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            setOnClickListener {
              cancelAction.callback?.invoke()
              dismiss()
            }
          }
        }
      }
    }


    "Ok".let {
      // Wired regardless of which row is visible.
      binding.confirmTv2.run {
        text = if (confirmAction != null) it else null
        visibility = if ((confirmAction == null) || it.isBlank()) View.GONE else View.VISIBLE
        setOnClickListener {
          confirmAction?.callback?.invoke(getInput1().getText(), getInput2().getText())
        }
      }
    }
    "Cancel".let {
      binding.cancelTv2.run {
        text = if (cancelAction != null) it else null
        visibility = if ((cancelAction == null) || it.isBlank()) View.GONE else View.VISIBLE
        setOnClickListener {
          cancelAction?.callback?.invoke()
          dismiss()
        }
      }
    }
    // The back key can close the dialog without running cancelAction.
    setCancelable(true)
  }

  override fun onStart() {
    super.onStart()
    // Puts focus on the first field each time the dialog starts.
    binding.input1.requestFocus()
  }
}
