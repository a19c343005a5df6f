/*
 * Shows a dialog that names or renames the card with a given CAN and sends the new name to the
 * data source. onCreate fills the @State fields from the arguments, init puts them into the views
 * and attaches the focus and text listeners, and checkData submits the trimmed name when the user
 * confirms. Validation in the text watcher turns the confirm button on and off. The firstTime flag
 * is set in onCreate and cleared by the first edit, and it decides whether losing focus hides the
 * keyboard.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.NetworkRequestDialogFragment
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.views.EditTextWithDeleteIcon
import com.thoughtworks.ezlink.models.card.NamingCardRequest
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

import icepick.Icepick
import icepick.State

import io.reactivex.disposables.Disposable

import java.util.regex.Pattern

class EditCardNameDialogFragment : NetworkRequestDialogFragment() {
    /**
     * Argument keys read in onCreate; when ARGS_CURRENT_NAME is absent or null, the default card
     * name string is used instead.
     */
    companion object {
        const val ARGS_CAN = "args_can"
        const val ARGS_ADD_NEW_CARD = "args_add_new_card"
        const val ARGS_CURRENT_NAME = "arg_current_name"
    }

    /**
     * The parent fragment implements this to learn that the name was saved; checkData calls it
     * only on success.
     */
    interface OnEditCardNameFinishListener {
        fun onCardNameFinished()
    }

    @BindView(R.id.description)
    @JvmField
    var tvDescription: TextView? = null

    @BindView(R.id.ed_card_name)
    @JvmField
    var edCardName: EditTextWithDeleteIcon? = null

    @BindView(R.id.til_card_name)
    @JvmField
    var textInputLayout: TextInputLayout? = null

    // characters that are not allowed in a card name
    private val invalidCharPattern: Pattern =
        Pattern.compile("[\\\\\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\+\\=\\|\\{\\}\\'\\:\\;\\'\\,\\[\\]\\.\\<\\>\\/\\?\\_\\-]")

    @State
    @JvmField
    var currentCardName: String? = null

    @State
    @JvmField
    var can: String? = null

    @State
    @JvmField
    var firstTime: Boolean = false

    @State
    @JvmField
    var addNewCard: Boolean = false

    /**
     * Chooses the title from addNewCard, so onCreate must have read the arguments first.
     */
    override fun getTitleResId(): Int {
        return if (addNewCard) {
            R.string.give_this_card_name
        } else {
            R.string.rename_this_card
        }
    }

    override fun init() {
        tvDescription!!.text = String.format(
            getString(R.string.can_id_showing),
            CanUtils.formatCardNumber(can)
        )
        inputLayouts[edCardName] = textInputLayout
        edCardName!!.setOnClickListener {
            UiUtils.toggleSoftInput(this.context, true)
            edCardName?.requestFocus()
        }

        // The name is set before the callbacks below are attached, so filling it in neither clears
        // firstTime nor runs the validation watcher.
        edCardName!!.setText(currentCardName)
        UiUtils.addTextChangedCallback(edCardName) {
            // Any edit clears firstTime, so from then on losing focus leaves the keyboard as it
            // is.
            firstTime = false
        }
        edCardName!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                UiUtils.toggleSoftInput(this.context, true)
            } else if (firstTime) {
                UiUtils.toggleSoftInput(this.context, false)
            }
        }
        edCardName!!.addTextChangedListener(object : TextWatcher {
            private var lastText: CharSequence? = null
            override fun afterTextChanged(editable: Editable) {
                // Example: with 18 characters and the cursor at the end, selectionStart is 18, so
                // the range 17..18 is deleted and the cursor moves back to 17, clamped to the text
                // length.
                val startPosition = this@EditCardNameDialogFragment.edCardName!!.selectionStart - 1
                val endPosition = this@EditCardNameDialogFragment.edCardName!!.selectionEnd
                // A startPosition of -1 means there is nothing before the cursor to delete;
                // trimming also needs the trimmed text held in lastText to exceed 16 characters.
                if (startPosition >= 0 && lastText.toString().trim { it <= ' ' }.length > 16) {
                    editable.delete(startPosition, endPosition)
                    this@EditCardNameDialogFragment.edCardName!!.text = editable
                    this@EditCardNameDialogFragment.edCardName!!.setSelection(
                        (endPosition - 1).coerceIn(0, this@EditCardNameDialogFragment.edCardName!!.length())
                    )
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                lastText = charSequence
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (edCardName == null) return
                val special = invalidCharPattern.matcher(charSequence)
                // find() reports a match anywhere in the text, so one invalid character is enough
                // to show the error and disable confirm.
                if (special.find()) {
                    textInputLayout!!.error =
                        resources.getString(R.string.card_rename_error_message)
                    setConfirmButtonEnabled(false)
                } else {
                    textInputLayout!!.isErrorEnabled = false
                    // A blank or whitespace-only name keeps confirm disabled; the trim drops every
                    // character up to and including the space.
                    val isNotEmpty = charSequence.toString().trim { it <= ' ' }.isNotEmpty()
                    setConfirmButtonEnabled(isNotEmpty)
                }
            }
        })
        // Focus is requested last, after the focus listener is attached, so that listener sees the
        // focus gain.
        edCardName!!.requestFocus()

    }

    override fun configureDialog(dialog: Dialog) {
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        UiUtils.toggleSoftInput(this.context, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_add_card_name
    }

    override fun checkData() {
        // The button is disabled before the request so a second tap cannot send it again; only
        // handleError turns it back on, and success dismisses the dialog.
        setConfirmButtonEnabled(false)
        val namingCardRequest = NamingCardRequest()
        namingCardRequest.can = can
        namingCardRequest.cardName = edCardName!!.text.toString().trim { it <= ' ' }
        setConfirmButtonEnabled(false)
        // The request runs on the io scheduler, and its result is delivered on the ui scheduler,
        // where the views can be touched.
        dataSource.namingCard(namingCardRequest).subscribeOn(schedulerProvider.io()).observeOn(
            schedulerProvider.ui()
        ).subscribe(
            object : BaseSingleObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is kept in the inherited disposables so it can be disposed
                    // along with the dialog's other subscriptions.
                    disposables.add(d)
                }

                override fun onSuccess(t: Any) {
                    val cardName = edCardName!!.text.toString().trim { it <= ' ' }
                    // A parent that does not implement the listener gets no callback, but the
                    // dialog still dismisses.
                    if (parentFragment is OnEditCardNameFinishListener) {
                        (parentFragment as OnEditCardNameFinishListener).onCardNameFinished()
                    }
                    dismiss()
                }

                override fun handleError(e: Throwable) {
                    // Only the message is used, shown as a short toast; the code argument is
                    // ignored.
                    ErrorUtils.handleErrorWithCallbacks(e, com.thoughtworks.ezlink.base.functors.Action2<Any?, Any?> { _, message ->
                        Toast.makeText(context, message as String?, Toast.LENGTH_SHORT).show()
                    }, true)
                    setConfirmButtonEnabled(true)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored first, but the lines below then overwrite can, addNewCard and
        // currentCardName from the arguments and reset firstTime to true each time the fragment is
        // created.
        Icepick.restoreInstanceState(this, savedInstanceState)
        can = requireArguments().getString(ARGS_CAN)
        addNewCard = requireArguments().getBoolean(ARGS_ADD_NEW_CARD, false)
        currentCardName = requireArguments().getString(
            ARGS_CURRENT_NAME,
            getString(R.string.default_card_name)
        )
        firstTime = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }
}
