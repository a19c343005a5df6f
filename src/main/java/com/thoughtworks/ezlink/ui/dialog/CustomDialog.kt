/*
 * Shows an alert dialog with an optional title, message, icon and up to three buttons, all laid
 * out in onCreate from values fixed at construction. The Builder gathers those values in mutable
 * fields and passes every one of them to the constructor in build. onCreate inflates the base
 * binding, picks one bottom action layout for the stub, then wires the confirm, cancel and middle
 * buttons that the chosen layout contains. Every button runs its listener, if any, and then
 * dismisses the dialog.
 */
package com.thoughtworks.ezlink.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.CustomDialogBinding

import java.util.regex.Pattern

/**
 * Color arguments are resource ids read through resources.getColor, and null keeps the layout's
 * own color; iconSize is in dp and sets both sides of the icon.
 */
class CustomDialog(context: Context,
                   private val title: CharSequence?,
                   private val message: CharSequence?,
                   private val positiveText: CharSequence?,
                   private val negativeText: CharSequence?,
                   private val neutralText: CharSequence?,
                   val positiveListener: DialogInterface.OnClickListener?,
                   val negativeListener: DialogInterface.OnClickListener?,
                   val neutralListener: DialogInterface.OnClickListener?,
                   private val positiveColor: Int?,
                   private val negativeColor: Int?,
                   private val neutralColor: Int?,
                   private val cancelable: Boolean,
                   theme: Int,
                   private val verticalTwo: Boolean,
                   private val positiveTop: Boolean,
                   private val icon: Drawable?,
                   private val iconSize: Float) : AlertDialog(context, theme) {
  private val dismissListener: DialogInterface.OnDismissListener? = null
  /**
   * Puts the neutral button at the bottom when three buttons are shown
   */
  private val threeNeutral: Boolean = false

  /**
   * Assigned at the start of onCreate, so reading it before the dialog is created throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: CustomDialogBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = CustomDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // A null or whitespace-only title hides the view so it takes no space; the message below
    // follows the same rule.
    binding.titleTv.visibility = if (!title.isNullOrBlank()) View.VISIBLE else View.GONE
    binding.titleTv.text = title
    binding.msgTv.visibility = if (!message.isNullOrBlank()) View.VISIBLE else View.GONE
    // Messages containing HTML tags or entities are rendered as HTML
    if (Pattern.compile("(<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)>.*</\\w+>)|(<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)/>)|(&[a-zA-Z][a-zA-Z0-9]+;)",
            Pattern.DOTALL).matcher(message.toString()).find()) {
      // A message such as "Tap <b>here</b>" matches and is shown bold; toString drops any spans
      // the message already carried.
      binding.msgTv.text = Html.fromHtml(message.toString())
      binding.msgTv.movementMethod = LinkMovementMethod.getInstance()
    } else {
      // Plain text keeps the original CharSequence, so existing spans survive, and the movement
      // method is set in both branches so link spans stay clickable.
      binding.msgTv.text = message
      binding.msgTv.movementMethod = LinkMovementMethod.getInstance()
    }
    when {
      // The three-button case is checked first, so when all three texts are present verticalTwo
      // and positiveTop are ignored.
      !positiveText.isNullOrBlank() && !negativeText.isNullOrBlank() && !neutralText.isNullOrBlank() -> {
        // A ViewStub inflates only once, so layoutResource has to be chosen before the inflate
        // call.
        binding.bottomActionStub.layoutResource =
          if (threeNeutral) {
            R.layout.custom_dialog_action_three_neutral_bottom
          } else {
            R.layout.custom_dialog_action_three
          }
        // Only the three-button layouts hold the middle button, so it is wired here rather than
        // with the shared buttons below.
        binding.bottomActionStub.inflate().findViewById<Button>(R.id.middleTv).apply {
          text = neutralText
          neutralColor?.let { setTextColor(resources.getColor(it)) }
          visibility = if (neutralText.isNullOrBlank()) View.GONE else View.VISIBLE
          setOnClickListener {
            // The listener runs before dismiss, so it still sees the dialog showing; dismiss
            // happens even with no listener.
            neutralListener?.onClick(this@CustomDialog, DialogInterface.BUTTON_NEUTRAL)
            dismiss()
          }
        }
      }
      // Vertical layouts also left-align the title and message.
      verticalTwo -> {
        binding.titleTv.gravity = Gravity.START
        binding.msgTv.gravity = Gravity.START
        binding.bottomActionStub.layoutResource = if (positiveTop) {
          R.layout.custom_dialog_action_vertical_two_positive_top
        } else {
          R.layout.custom_dialog_action_vertical_two
        }
        binding.bottomActionStub.inflate()
      }
      else -> {
        // For example, positive "OK", negative "Cancel", no neutral text and verticalTwo false end
        // up here with the horizontal two-button row.
        binding.bottomActionStub.layoutResource = R.layout.custom_dialog_action_two
        binding.bottomActionStub.inflate()
      }
    }
    // Looked up on the whole dialog so it finds the button in whichever action layout the stub
    // inflated; the ?. skips this block when that layout has no such view.
    findViewById<Button>(R.id.confirmTv)?.apply {
      text = positiveText
      positiveColor?.let { setTextColor(resources.getColor(it)) }
      // Blank text hides the button even when a listener is set.
      visibility = if (!positiveText.isNullOrBlank()) View.VISIBLE else View.GONE
      setOnClickListener {
        positiveListener?.onClick(this@CustomDialog, DialogInterface.BUTTON_POSITIVE)
        dismiss()
      }
    }
    findViewById<Button>(R.id.cancelTv)?.apply {
      text = negativeText
      negativeColor?.let { setTextColor(resources.getColor(it)) }
      visibility = if (!negativeText.isNullOrBlank()) View.VISIBLE else View.GONE
      setOnClickListener {
        negativeListener?.onClick(this@CustomDialog, DialogInterface.BUTTON_NEGATIVE)
        dismiss()
      }
    }
    findViewById<ImageView>(R.id.logoIv)?.apply {
      visibility = if (icon == null) View.GONE else View.VISIBLE
      setImageDrawable(icon)
      // Converts dp to pixels, e.g. the default 40 dp at a density of 2.0 gives 80 px for both
      // height and width.
      layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          iconSize, resources.displayMetrics).toInt()
      layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          iconSize, resources.displayMetrics).toInt()
      // The layout params are changed in place, so a new layout pass has to be requested for the
      // size to apply.
      requestLayout()
    }
    setCancelable(cancelable)
    dismissListener?.let { setOnDismissListener(it) }
  }

  class Builder @JvmOverloads constructor(private val context: Context, private val themeId: Int = R.style.DialogTheme) {
    @JvmField var title: CharSequence? = null
    @JvmField var message: CharSequence? = null
    @JvmField var positiveText: CharSequence? = null
    @JvmField var negativeText: CharSequence? = null
    @JvmField var neutralText: CharSequence? = null
    @JvmField var positiveListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeListener: DialogInterface.OnClickListener? = null
    @JvmField var neutralListener: DialogInterface.OnClickListener? = null
    @JvmField var positiveColor: Int? = null
    @JvmField var negativeColor: Int? = null
    @JvmField var neutralColor: Int? = null
    @JvmField var cancelable = true
    @JvmField var verticalTwo = false
    @JvmField var positiveTop = false
    @JvmField var icon: Drawable? = null
    @JvmField var iconSize: Float = 40F

    /**
     * Each call creates a new dialog; fields left unset keep their defaults.
     */
    fun build(): CustomDialog {
      return CustomDialog(context,
        title,
        message,
        positiveText,
        negativeText,
        neutralText,
        positiveListener,
        negativeListener,
        neutralListener,
        positiveColor,
        negativeColor,
        neutralColor,
        cancelable,
        themeId,
        verticalTwo,
        positiveTop,
        icon,
        iconSize,
        )
    }

    /**
     * Alias for positiveListener, so setting either one sets the same value.
     */
    var positiveClickListener: DialogInterface.OnClickListener?
      get() = positiveListener
      set(value) { positiveListener = value }

    var negativeClickListener: DialogInterface.OnClickListener?
      get() = negativeListener
      set(value) { negativeListener = value }

    fun create(): CustomDialog = build()

    /**
     * getText keeps any styling in the string resource, which the message check in onCreate then
     * handles.
     */
    fun setMessage(messageId: Int) {
      message = context.getText(messageId)
    }

    fun setMessage(message: CharSequence) {
      this.message = message
    }

    /**
     * A null listener still leaves a working button that only dismisses.
     */
    fun setNegativeButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener?) {
      negativeText = context.getText(resId)
      negativeListener = listener
    }

    fun setPositiveButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener?) {
      positiveText = context.getText(resId)
      positiveListener = listener
    }

    fun setTitle(titleId: Int) {
      title = context.getText(titleId)
    }

    fun setTitle(title: String) {
      this.title = title
    }
  }
}
