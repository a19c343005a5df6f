package com.thoughtworks.ezlink.workflows.main.transitconsent

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.transitconsent.TransitConsentDialogClickListener
import com.thoughtworks.ezlink.R

/**
 * Asks whether the card's transit journeys may be shown in its history; the answer is stored and
 * applied to the card detail by [TransitConsentDialogClickListener] (0 accept, 1 decline).
 */
class TransitConsentDialogFragment @JvmOverloads constructor(
    val listener: DialogListener? = null
) : DialogFragment() {

    /** The screen the answer goes back to (the card detail). */
    interface DialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.transit_consent_title)
            .setMessage(R.string.transit_consent_message)
            .setPositiveButton(R.string.transit_consent_accept, TransitConsentDialogClickListener(this, 0))
            .setNegativeButton(R.string.transit_consent_decline, TransitConsentDialogClickListener(this, 1))
            .create()
    }

    companion object {
        @JvmField
        val INIT_MARKER = Any()
    }
}
