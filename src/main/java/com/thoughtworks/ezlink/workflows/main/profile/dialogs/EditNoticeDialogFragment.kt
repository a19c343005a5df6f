/*
 * Shows a notice dialog whose message holds a tappable phone number that opens the dialer.
 * onCreate reads title, mobile_number and message from the arguments, uses string resources for
 * any that are missing or empty, and builds the spanned message. onCreateDialog only reads the
 * resulting fields, so it relies on onCreate having filled them first.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import java.util.IllegalFormatException

class EditNoticeDialogFragment : DialogFragment() {
    private var title: String = ""
    private var message: SpannableString = SpannableString("")
    /**
     * Read when the span is tapped, so the dial uses the space-free number.
     */
    private var phoneNumber: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis fallback and the isEmpty check together send both a missing and an empty
        // argument to the default resource.
        title = arguments?.getString("title") ?: ""
        if (TextUtils.isEmpty(title)) {
            title = requireActivity().getString(R.string.psa_disable_update_dialog_title)
        }
        var displayNumber = arguments?.getString("mobile_number") ?: ""
        if (TextUtils.isEmpty(displayNumber)) {
            displayNumber = requireActivity().getString(R.string.psa_disable_update_dialog_number)
        }
        // The dialed number has no spaces; the shown text keeps them
        phoneNumber = displayNumber.replace(" ".toRegex(), "")
        var msg = arguments?.getString("message") ?: ""
        if (TextUtils.isEmpty(msg)) {
            msg = requireActivity().getString(R.string.psa_disable_update_dialog_message)
        }
        var messageStr: String
        try {
            // The message is a format string that takes the display number. If the format is
            // invalid, the default message resource is formatted instead.
            messageStr = String.format(msg, displayNumber)
        } catch (e: IllegalFormatException) {
            messageStr = String.format(requireActivity().getString(R.string.psa_disable_update_dialog_message), displayNumber)
        }
        // The span is applied using displayNumber, the spaced form that the formatted message
        // contains, not phoneNumber.
        message = UiUtils.applyClickSpan(ContextCompat.getColor(requireContext(),R.color.palette_primary_dark_blue), messageStr, displayNumber, object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                // Example: a display number of "6123 4567" dials "tel:61234567". ACTION_DIAL only
                // opens the dialer with the number filled in; it does not place the call.
                intent.data = Uri.parse("tel:$phoneNumber")
                startActivity(intent)
                // The notice closes once the dialer has been started.
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the link colored but not underlined.
                ds.isUnderlineText = false
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomDialog.Builder(requireContext(), 0)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dismiss, null)
        return builder.build()
    }
}
