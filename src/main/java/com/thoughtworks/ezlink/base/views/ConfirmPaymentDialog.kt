/*
 * A dialog fragment that fills its title and texts from four string arguments. It wires the
 * confirm and close taps to click listeners, each created with this dialog and an index: 1 for
 * confirm, 0 for close. On attach it takes the hosting context as the confirm listener when that
 * context implements OnConfirmButtonClickListener.
 */
package com.thoughtworks.ezlink.base.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.g3.ConfirmPaymentDialogClickListener
import com.thoughtworks.ezlink.R

/**
 * Asks to confirm a payment: title, amount to pay and current balance come in the arguments;
 * confirming is handled by the hosting activity ([OnConfirmButtonClickListener]).
 */
class ConfirmPaymentDialog : DialogFragment() {
    var confirmListener: OnConfirmButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null when the host does not implement the interface, instead of
        // throwing.
        confirmListener = context as? OnConfirmButtonClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirm_payment, container, false)
        // requireArguments throws if the dialog was shown without arguments; a missing key reads
        // as null and leaves that text empty.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.title).text = args.getString("ConfirmPaymentDialog.title.key")
        view.findViewById<TextView>(R.id.top_up_amount).text = args.getString("ConfirmPaymentDialog.button.top.up.text.key")
        view.findViewById<TextView>(R.id.current_amount).text = args.getString("ConfirmPaymentDialog.button.current.amount.text.key")
        view.findViewById<TextView>(R.id.confirm_button).apply {
            text = args.getString("ConfirmPaymentDialog.button.text.key")
            // The confirm view's label also comes from the arguments; index 1 marks this listener
            // as the confirm one.
            setOnClickListener(ConfirmPaymentDialogClickListener(this@ConfirmPaymentDialog, 1))
        }
        // Index 0 marks this listener as the close one.
        view.findViewById<View>(R.id.close_button).setOnClickListener(ConfirmPaymentDialogClickListener(this, 0))
        return view
    }

    /** Marks the activity that carries out a confirmed payment. */
    interface OnConfirmButtonClickListener
}
