package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.view.View
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.InvitationSentEvent
import com.thoughtworks.ezlink.workflows.family.managemember.Event
import com.thoughtworks.ezlink.models.family.AddFamilyMemberResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MyFamilyFragment

class SendInvitationResponseHandler(private val fragment: AddFamilyMemberFragment) : (Result<List<AddFamilyMemberResponse>>) -> Unit {

    /**
     * Invoked when the operation state is completed.
     *
     * This function handles different states of the invitation process:
     * 1. Success - When invitation is successfully sent
     * 2. Loading - During the invitation sending process
     * 3. Error - When the invitation sending fails
     *
     * For success case, it also closes the activity when a group was just created.
     *
     * @param result The operation result containing either the response data,
     *               loading state, or error information
     */
    override fun invoke(result: Result<List<AddFamilyMemberResponse>>) {
        when (result) {
            is Result.Success -> {
                fragment.firebaseHelper.logSimpleEvent("family_group_hof_add_member_success")
                fragment.addMemberSharedViewModel.successEvent.value = Event(true)
                fragment.addMemberSharedViewModel.isAdding.value = true

                // The banner flag mirrors createGroupSnackbar. The same flag also decides below
                // whether the whole activity closes.
                MyFamilyFragment.showGroupCreatedBanner = fragment.createGroupSnackbar

                // Published after the shared view model flags are set, so listeners see the
                // updated state.
                fragment.manageFamilyMemberViewModel.eventBus
                    .subject.onNext(InvitationSentEvent())

                fragment.dismiss()

                // Finish the activity only when a group was just created. Otherwise only this
                // fragment is dismissed.
                if (fragment.createGroupSnackbar) {
                    fragment.requireActivity().finish()
                }

                fragment.viewDataBinding.progressLayout.visibility = View.GONE
            }

            is Result.Loading -> {
                // The progress indicator shows while loading. Success hides it, and errors hide it
                // through handleErrorCallback.
                fragment.viewDataBinding.progressLayout.visibility = View.VISIBLE
            }

            is Result.Error -> {
                // The failure event is logged before error handling starts.
                fragment.firebaseHelper.logSimpleEvent("family_group_hof_add_member_failed")
                val errorCallback = ErrorActionHandler(fragment, 1)
                ErrorUtils.handleErrorWithCallbacks(result.throwable, errorCallback, true)
            }
        }
    }

    companion object {

        /**
         * Handles error callbacks by displaying error messages and hiding the progress indicator.
         *
         * @param fragment The AddFamilyMemberFragment instance for UI updates
         * @param errorCode The error code received
         * @param message The error message to display
         */
        fun handleErrorCallback(fragment: AddFamilyMemberFragment, errorCode: Int, message: String) {
            fragment.showErrorMessage(errorCode, message)
            fragment.viewDataBinding.progressLayout.visibility = View.GONE
        }
    }
}
