/*
 * Observes the result of the group name update started by EditNameFragment's save button. It
 * follows the same Loading, Success and Error flow as UpdateDisplayNameCallback. On Success it
 * also publishes the saved name, which is the trimmed text held in the fragment's view model, to
 * the activity-scoped shared view model before leaving the page.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.UpdateGroupNameImageResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

internal class UpdateGroupNameCallback(private val fragment: EditNameFragment, private val view: View) :
    (Result<UpdateGroupNameImageResponse>) -> Unit {
    override fun invoke(result: Result<UpdateGroupNameImageResponse>) {
        if (result is Result.Loading) {
            fragment.setLoading(true)
        }

        if (result is Result.Success) {
            fragment.setLoading(false)
            UiUtils.hideSoftInput(fragment.requireContext(), view.findViewById<TextInputEditText>(R.id.edit_name))
            fragment.sharedViewModel.groupName.setValue(fragment.viewModel.displayName)
            // groupName is set immediately with setValue, while this flag uses postValue, which is
            // delivered later on the main thread, so an observer of the flag already sees the new
            // name.
            fragment.sharedViewModel.groupNameUpdated.postValue(true)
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
        // Progress is turned off after the toast and the page stays open, so the save can be
        // retried.
        ErrorUtils.showErrorToast(fragment.requireContext(), errorMessage, errorCode!!)
        fragment.setLoading(false)
    }
}
