package com.thoughtworks.ezlink.workflows.changemobile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.dialog.DialogShowListener
import com.thoughtworks.ezlink.R

/** Asks before the mobile number is changed; "Yes, proceed" runs onProceed. Its buttons are styled once shown. */
class ChangeMobileDialogFragment(private val onProceed: () -> Unit = {}) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.change_mobile_number)
            .setMessage(R.string.change_mobile_number_description)
            .setPositiveButton(R.string.yes_proceed) { _, _ -> onProceed() }
            .setNegativeButton(R.string.no, null).create()
            .apply { setOnShowListener(DialogShowListener(this@ChangeMobileDialogFragment, 1)) }
}
