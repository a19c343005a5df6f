/*
 * Shows the title from its arguments above a PIN field and passes the finished PIN to the hosting
 * activity, which must implement InputPinCodeRouter. The fragment keeps no PIN itself; the host
 * carries it to the repeat step.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.setup.enter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.input.PinInput
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.InputPinCodeRouter

/** First step of a new PIN: once six digits are typed the host shows the repeat step. */
class PinCodeEnterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pin_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = requireArguments().getString(ARG_TITLE)
        // Runs on every edit, but the host is called only at exactly PIN_LENGTH characters; five
        // digits do nothing. The cast throws ClassCastException if the host is not a router.
        view.findViewById<PinInput>(R.id.pin_code).doAfterTextChanged { text ->
            if (text != null && text.length == PIN_LENGTH) {
                (requireActivity() as InputPinCodeRouter).showRepeatPin(text.toString())
            }
        }
    }

    companion object {
        /**
         * The repeat step uses the same length for its own check.
         */
        const val PIN_LENGTH = 6
        private const val ARG_TITLE = "arg_title"

        /**
         * The title goes into the arguments, so it survives the fragment's recreation.
         */
        @JvmStatic
        fun newInstance(title: String): PinCodeEnterFragment =
            PinCodeEnterFragment().apply { arguments = Bundle().apply { putString(ARG_TITLE, title) } }
    }
}
