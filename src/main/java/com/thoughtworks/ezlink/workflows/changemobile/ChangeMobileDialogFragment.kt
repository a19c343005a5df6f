package com.thoughtworks.ezlink.workflows.changemobile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.dialog.DialogShowListener
import com.thoughtworks.ezlink.R

/**
 * Asks before the mobile number is changed; "Yes, proceed" runs onProceed. A copy the system rebuilds
 * without it (rotation, process restore) runs its [Host]'s instead: the parent fragment, else the
 * activity. Its buttons are styled once shown.
 */
class ChangeMobileDialogFragment(onProceed: (() -> Unit)? = null) : DialogFragment() {
    /** The screen showing the dialog, which a rebuilt copy reaches. */
    interface Host {
        fun onChangeMobileProceed()
    }

    private val onProceed = onProceed ?: { (parentFragment as? Host ?: requireActivity() as Host).onChangeMobileProceed() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.change_mobile_number)
            .setMessage(R.string.change_mobile_number_description)
            .setPositiveButton(R.string.yes_proceed) { _, _ -> onProceed() }
            .setNegativeButton(R.string.no, null).create()
            .apply { setOnShowListener(DialogShowListener(this@ChangeMobileDialogFragment, 1)) }
}
