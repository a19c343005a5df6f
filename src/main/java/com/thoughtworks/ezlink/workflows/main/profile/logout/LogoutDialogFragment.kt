/*
 * The positive button passes the current activity to the app component's
 * LogoutHelper.logoutDefault, and cancel only dismisses.
 */
package com.thoughtworks.ezlink.workflows.main.profile.logout

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication

/** Asks before signing out; confirming signs out and opens the login screen. */
class LogoutDialogFragment : DialogFragment() {

    /**
     * The activity is taken with requireActivity when the button is clicked, so the fragment must
     * still be attached at that moment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.logout_title)
            .setMessage(R.string.logout_message)
            .setPositiveButton(R.string.logout_title) { _, _ ->
                val activity = requireActivity()
                (activity.applicationContext as TalriTixApplication).appComponent.logoutHelper().logoutDefault(activity)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
