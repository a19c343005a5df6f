/*
 * Shows a dialog listing sources of funds. The list and notice come from the SofSelectorOption
 * given to newInstance. A tapped row is marked selected and reported to the parent fragment if it
 * implements Callback, and the dialog then closes. A cancel also tells the parent, through
 * onSelectorClosed.
 */
package com.thoughtworks.ezlink.workflows.main.sof.choose

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.R
import io.reactivex.functions.Function

/** The full list of sources of funds; the one tapped goes to the parent fragment's Callback. */
class SofSelectorFragment : DialogFragment() {

    interface Callback {
        fun onSofSelected(sofModel: SofModel)

        /** The list was closed without a choice. */
        fun onSelectorClosed() {}
    }

    /**
     * Set only by newInstance.
     */
    private var option: SofSelectorOption? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sof_choose_selector_fragment, container, false)
        // The option is not kept across re-creation: a restored list closes.
        val option = option ?: return view.also { dismissAllowingStateLoss() }
        val notice = view.findViewById<TextView>(R.id.card_notice)
        // A notice resource of 0 hides the notice line.
        if (option.cardNoticeResId != 0) notice.setText(option.cardNoticeResId) else notice.visibility = View.GONE
        val itemsView = view.findViewById<SofItemsView>(R.id.sofItemsView)
        itemsView.setItems(option.sofModels)
        // The row is marked selected and reported only when the parent implements Callback, but
        // the dialog closes either way.
        itemsView.onSofItemClick = Function { model ->
            (parentFragment as? Callback)?.let {
                model.isSelected = true
                it.onSofSelected(model)
            }
            dismissAllowingStateLoss()
        }
        return view
    }

    /**
     * Called for back presses and outside taps. A close after a row tap goes through dismiss,
     * which does not call onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? Callback)?.onSelectorClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance(option: SofSelectorOption) = SofSelectorFragment().also { it.option = option }
    }
}
