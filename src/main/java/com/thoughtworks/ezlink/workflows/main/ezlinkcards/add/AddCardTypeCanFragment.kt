/*
 * The done button runs the static handleDone, which strips spaces, validates the CAN, then either
 * shows an error or switches to loading and passes the CAN and trimmed name to the host activity,
 * cast to AddCardRouter. The host's failure path calls showErrorNotice, which also ends loading.
 * The views are bound in onCreateView, so handleDone and both view methods need the view to exist
 * first.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.CanUtils

/**
 * Add a card by typing its CAN (the 16 digits on the back) and an optional name. The host
 * ([AddCardRouter]) sends it to the server; its error comes back through [showErrorNotice].
 */
class AddCardTypeCanFragment : Fragment(), AddCardTypeCanContract.View {

    lateinit var canInput: EditText
    lateinit var nameInput: EditText
    lateinit var errorText: TextView
    lateinit var doneButton: Button
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_add_card_type_can, container, false)
        canInput = root.findViewById(R.id.can_input)
        nameInput = root.findViewById(R.id.card_name_input)
        errorText = root.findViewById(R.id.can_error)
        doneButton = root.findViewById(R.id.add_card_done)
        progressBar = root.findViewById(R.id.add_card_progress)
        doneButton.setOnClickListener { handleDone(this) }
        return root
    }

    override fun setLoading(loading: Boolean) {
        // Hiding the bar and enabling done always happen together, so done is never tappable while
        // a request is pending.
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        doneButton.isEnabled = !loading
    }

    override fun showErrorNotice(message: String?) {
        // An error always ends loading, so the user can edit and retry.
        setLoading(false)
        errorText.text = message
        // A null or empty message hides the error line instead of leaving an empty gap.
        errorText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val REQUEST_CODE = 1002

        /** A CAN is 16 digits; spaces typed between the groups are ignored. */
        @JvmStatic
        fun isValidCan(input: String): Boolean = input.replace(" ", "").matches(Regex("\\d{16}"))

        @JvmStatic
        fun handleDone(fragment: AddCardTypeCanFragment) {
            val can = fragment.canInput.text.toString().replace(" ", "")
            // "1234 5678 9012 3456" becomes sixteen digits and passes; "1234-5678-9012-3456" fails
            // the regex. A CAN that CanUtils.isPrefixInRange1111 flags is also refused.
            if (!isValidCan(can) || CanUtils.isPrefixInRange1111(can)) {
                fragment.showErrorNotice(fragment.getString(R.string.add_card_invalid_can))
                return
            }
            // Clears any earlier error before the new request.
            fragment.showErrorNotice(null)
            // Done stays disabled until showErrorNotice runs or the host moves on, which blocks a
            // second submission.
            fragment.setLoading(true)
            // A blank name becomes null, so the request carries no label rather than an empty one.
            val label = fragment.nameInput.text.toString().trim()
            (fragment.requireActivity() as AddCardRouter).submitCard(can, label.ifEmpty { null })
        }
    }
}
