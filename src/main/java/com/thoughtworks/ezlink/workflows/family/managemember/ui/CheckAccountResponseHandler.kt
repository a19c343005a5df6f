package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.view.View
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.ContactListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.model.CheckAccountResponse
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row

class CheckAccountResponseHandler(private val fragment: AddFamilyMemberFragment) : (Result<CheckAccountResponse>) -> Unit {

    /**
     * Invoked when the API call is completed.
     *
     * The function handles:
     * 1. Success case: Updates the selected member based on the account check result
     * 2. Loading state: No specific handling
     * 3. Error case: Displays error message and cleans up the UI
     *
     * @param result The API response wrapped in a Result class:
     *              - Result.Success: Contains the account check results
     *              - Result.Loading: Operation in progress
     *              - Result.Error: Contains error information and throwable
     */
    override fun invoke(result: Result<CheckAccountResponse>) {
        when (result) {
            is Result.Success -> {
                val response = result.data
                response.mobile?.let { mobile ->
                    val searchCell = ContactListAdapter.Cell(
                        cellId = null,
                        cellDisplayName = null,
                        cellPhoneNumber = mobile,
                        cellIsChecked = true,
                        cellIsEnable = true,
                        cellIsCalledAPI = false,
                        cellIsUmaAccount = false
                    )

                    // -1 means the returned mobile is not yet in the selected UMA list.
                    val index = fragment.findIndexInUmaList(searchCell)

                    if (index != -1) {
                        // The index from the UMA list is applied to selectedMemberAdapter.members,
                        // so both lists must keep the same order.
                        val cellToUpdate =
                            fragment.selectedMemberAdapter?.members?.get(index)

                        // A null umaRegistered leaves the cell's existing flag unchanged.
                        response.umaRegistered?.let { umaRegistered ->
                            cellToUpdate?.isUmaAccount = umaRegistered
                        }

                        cellToUpdate?.let {
                            AddFamilyMemberFragment.handleCheckAccountResponse(fragment, it)
                        }
                    } else {
                        // Otherwise the number must belong to an existing non-HoF member. With no
                        // match, nothing is added.
                        val member =
                            fragment.manageFamilyMemberViewModel.nonHofMembers?.find { member ->
                                member.mobileNo == mobile
                            }
                        member?.let { fMember ->
                            val headerCell = ContactListAdapter.Cell(
                                response.contactId,
                                fMember.memberDisplayName,
                                fMember.mobileNo,
                                true,
                                true,
                                true,
                                response.umaRegistered == true,
                            )
                            AddFamilyMemberFragment.handleCheckAccountResponse(fragment, headerCell)
                        }
                    }
                }
                // This runs on every success, including when the response carries no mobile.
                fragment.viewDataBinding.progressLayout.visibility = View.GONE
            }

            is Result.Loading -> {
                // No handling needed while loading
            }

            is Result.Error -> {
                // Each handler passes its own code to ErrorActionHandler: 0 here, 1 for sending
                // invitations, 2 for initial data.
                val errorCallback = ErrorActionHandler(
                    fragment,
                    0
                )
                ErrorUtils.handleErrorWithCallbacks(
                    result.throwable,
                    errorCallback,
                    true
                )
            }
        }
    }

    companion object {

        /**
         * Handles error callbacks by cleaning up the failed selections and updating UI.
         *
         * @param fragment The AddFamilyMemberFragment instance
         * @param errorCode The error code received
         * @param message The error message to display
         */
        fun handleErrorCallback(fragment: AddFamilyMemberFragment, errorCode: Int, message: String) {
            fragment.showErrorMessage(errorCode, message)
            fragment.viewDataBinding.loadingView.visibility = View.GONE

            fragment.umaSelectedList?.let { listToProcess ->
                // Walk backwards so that removing an entry does not shift the ones still to be checked
                for (i in listToProcess.indices.reversed()) {
                    val searchCell = listToProcess[i]
                    val index = fragment.manageFamilyMemberViewModel.findCell(searchCell)
                    // Only cells that findCell cannot locate are dropped. Located cells stay
                    // selected.
                    if (index == null) {
                        if (fragment.allowReadContact) {
                            // The entry is cast to both Cell and Row, so list items must be both.
                            fragment.removeFromContactList(listToProcess[i] as Row)
                        }
                        listToProcess.removeAt(i)
                        fragment.selectedMemberAdapter?.notifyItemRemoved(i)
                    }
                }
            }
            // Refresh the title after pruning so the count reflects the remaining selections.
            fragment.updateTitleAndDivider()
        }
    }
}
