/*
 * Handles taps on the edit-name page, where the action given at construction picks between saving
 * and leaving. Saving calls the view model's group-name or display-name update and observes the
 * returned LiveData on the fragment's view lifecycle, passing results to the matching callback.
 * Leaving hides the keyboard, then exits or shows the leave dialog.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import androidx.lifecycle.Observer
import android.view.View

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils

class EditNameClickListener(
    private val fragment: EditNameFragment,
    private val view: View,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_SAVE -> {
                // A disabled save view ignores the tap, so no request starts.
                if (v.isEnabled) {
                    if (fragment.viewModel.isGroupName) {
                        fragment.viewModel.updateGroupName(fragment.viewModel.groupId)
                            .observe(fragment.viewLifecycleOwner, Observer(UpdateGroupNameCallback(fragment, view)))
                    } else {
                        fragment.viewModel.updateDisplayName(fragment.viewModel.groupId)
                            .observe(fragment.viewLifecycleOwner, Observer(UpdateDisplayNameCallback(fragment, view)))
                    }
                }
            }
            // Any other action closes the page
            else -> {
                UiUtils.hideSoftInput(fragment.requireContext(), view.findViewById(R.id.edit_name))
                // Exits directly only when the name is unchanged and not blank, e.g. "Home"
                // against "Home"; an edited or blank name shows the dialog.
                if (fragment.viewModel.displayName == fragment.originalName
                    && fragment.viewModel.displayName.isNotBlank()
                ) {
                    fragment.exitPage()
                } else {
                    fragment.showLeaveDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Any other action value falls to the leave branch.
         */
        const val ACTION_SAVE = 0
    }
}
