/*
 * Compares the second entry with the first PIN from its arguments. On a match it asks the host
 * router to submit the PIN, passing an empty success callback and an error handler that shows the
 * server's message. A mismatch and a server refusal both go through showError, which shows the
 * message and empties the field. Back is handled here through OnBackPressedListener. The view
 * references are dropped in onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.pincode.PinSetupCancelListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.ui.input.PinInput
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeRouter
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.SetupPinCodeRouter
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.enter.PinCodeEnterFragment

/**
 * Second step of a new PIN: the PIN typed again must match the first one; a match is sent to the
 * server through the host, a mismatch or a refusal is shown and the digits are cleared.
 */
class PinCodeRepeatFragment : Fragment(), OnBackPressedListener {
    /**
     * Nullable because the view exists only between onViewCreated and onDestroyView.
     */
    private var pinInput: PinInput? = null
    private var errorView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pin_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = requireArguments().getString(ARG_TITLE)
        errorView = view.findViewById(R.id.error_message)
        val input = view.findViewById<PinInput>(R.id.pin_code)
        pinInput = input
        // Acts only at exactly six characters. For example, with a first PIN of 123456, typing
        // 123465 shows the not-match message and clears the field, while 123456 hides the error
        // and submits. The setText("") in showError fires this watcher again with length 0, which
        // returns early.
        input.doAfterTextChanged { text ->
            if (text == null || text.length != PinCodeEnterFragment.PIN_LENGTH) return@doAfterTextChanged
            val pin = text.toString()
            // The error handler checks isAdded because the server's answer can arrive after the
            // fragment is detached, when getString would throw.
            if (pin != requireArguments().getString(ARG_PIN)) {
                showError(getString(R.string.pin_code_not_match))
            } else {
                // INVISIBLE, unlike GONE, keeps the error row's space in the layout.
                errorView?.visibility = View.INVISIBLE
                (requireActivity() as InputPinCodeRouter).checkPinOnBackend(
                    pin,
                    { },
                    { e -> if (isAdded) showError(e.message ?: getString(R.string.something_went_wrong)) }
                )
            }
        }
    }

    /**
     * Both views are null after onDestroyView, hence the safe calls.
     */
    private fun showError(message: String) {
        errorView?.apply {
            text = message
            visibility = View.VISIBLE
        }
        pinInput?.apply {
            showError()
            setText("")
        }
    }

    /** In the set-up, leaving asks whether to quit it; elsewhere it goes back to the first step. */
    override fun onBackPressed(): Boolean {
        val host = requireActivity()
        // InputPinCodeActivity implements SetupPinCodeRouter, so inside it back opens the quit
        // dialog. Its cancel button only dismisses the dialog and leaves the repeat step in place.
        if (host is SetupPinCodeRouter) {
            AlertDialog.Builder(host)
                .setMessage(R.string.pin_setup_quit_message)
                .setPositiveButton(R.string.pin_setup_quit, PinSetupCancelListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            (host as InputPinCodeRouter).showEnterPin()
        }
        // True in both branches, so InputPinCodeActivity never sets its cancel result or finishes
        // straight from a back press on this step.
        return true
    }

    override fun onDestroyView() {
        // Dropping the references lets the old view hierarchy be collected while the fragment
        // instance lives on.
        pinInput = null
        errorView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_PIN = "arg_pin"

        @JvmField
        var defaultFlag = 0

        @JvmStatic
        fun newInstance(title: String, pin: String?): PinCodeRepeatFragment =
            PinCodeRepeatFragment().apply {
                // Both values go into the arguments, so the first PIN is still there after the
                // fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_PIN, pin)
                }
            }
    }
}
