/*
 * Observes the result of the display name update started by EditNameFragment's save button. On
 * Loading it turns progress on. On Success it turns progress off, hides the keyboard found in the
 * fragment's root view, sets displayNameUpdated on the activity-scoped shared view model, shows
 * the saved notification and leaves the page. Errors go to ErrorUtils.handleError, whose handler
 * shows a toast and turns progress off.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

internal class UpdateDisplayNameCallback(private val fragment: EditNameFragment, private val view: View) : (Result<UpdateDisplayNameResponse>) -> Unit {
    override fun invoke(result: Result<UpdateDisplayNameResponse>) {
        if (result is Result.Loading) {
            fragment.setLoading(true)
        }

        if (result is Result.Success) {
            fragment.setLoading(false)
            UiUtils.hideSoftInput(fragment.requireContext(), view.findViewById<TextInputEditText>(R.id.edit_name))
            fragment.sharedViewModel.displayNameUpdated.setValue(true)
            fragment.showSavedNotification()

            fragment.exitPage()
        }

        if (result is Result.Error) {
            ErrorUtils.handleError(result.exception, { errorCode, errorMessage ->
                showError(fragment, errorCode, errorMessage)
            }, true)
        }
    }

    private fun showError(fragment: EditNameFragment, errorCode: Int?, errorMessage: String?) {
        // Progress is turned off after the toast and the page is not exited, so the user can try
        // saving again.
        ErrorUtils.showErrorToast(fragment.requireContext(), errorMessage, errorCode!!)
        fragment.setLoading(false)
    }
}
