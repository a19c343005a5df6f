/*
 * Shows a dialog with one button per ActionSheetItem, thin dividers between them, and a cancel
 * button. Callers set items, buttonHeight and itemWidth before the dialog is first shown. onCreate
 * reads them once to build the views, so changes made after that do not show.
 */
package com.thoughtworks.ezlink.ui.options

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatButton
import com.thoughtworks.ezlink.ui.R
import com.thoughtworks.ezlink.ui.databinding.ActionSheetLayoutBinding

class ActionSheetDialog(context: Context, @StyleRes theme: Int) : Dialog(context, theme) {

    /**
     * Read only in onCreate. Each entry becomes one button, in list order.
     */
    var items = arrayListOf<ActionSheetItem>()

    /**
     * Pixel height for every item button. The default 0 goes straight into the layout params.
     */
    var buttonHeight: Int = DEFAULT_VALUE

    /**
     * Pixel width shared by item buttons and dividers.
     */
    var itemWidth: Int = DEFAULT_VALUE

    companion object {

        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: ActionSheetLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActionSheetLayoutBinding.inflate(layoutInflater)
        with(binding) {
            cancelButton.setOnClickListener {
                dismiss()
            }
            // Adds a divider before every item except the first, so three items give button,
            // divider, button, divider, button.
            items.mapIndexed { index, item ->
                if (index != 0) {
                    itemsLayout.addView(createDivider(itemWidth))
                }
                itemsLayout.addView(createButton(itemWidth, item))
            }
        }

        setContentView(binding.root)
    }

    private fun createDivider(width: Int): View {
        return View(this.context).apply {
            // Each divider is 1 pixel tall.
            layoutParams = ViewGroup.LayoutParams(width, 1)
            setBackgroundResource(R.color.palette_secondary_lighter)
        }
    }

    private fun createButton(width: Int, item: ActionSheetItem): AppCompatButton {
        // The button is inflated without a parent, so its layout params are set by hand on the
        // next line.
        val button = layoutInflater.inflate(R.layout.action_sheet_button, null, false)
        button.layoutParams = ViewGroup.LayoutParams(width, buttonHeight)
        return (button as AppCompatButton).apply {
            text = item.text
            // textColor is a color resource id, and it is turned into a color here.
            setTextColor(this@ActionSheetDialog.context.resources.getColor(item.textColor))
            setOnClickListener {
                // Runs the item's action if it has one, then always closes the sheet.
                item.action?.invoke()
                dismiss()
            }
        }
    }
}
