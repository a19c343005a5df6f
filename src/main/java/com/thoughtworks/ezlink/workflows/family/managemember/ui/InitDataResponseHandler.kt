package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.Manifest
import android.content.pm.PackageManager
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.R

class InitDataResponseHandler(
    private val fragment: AddFamilyMemberFragment,
) : (Result<List<GetFamilyMemberResponse>>) -> Unit {

    /**
     * Invoked when the API call is completed.
     *
     * This function processes the family member list response and initializes the UI accordingly.
     * It handles different states of the API call:
     * - Success: Updates member count and sets up contact list based on permissions
     * - Error: Displays error message
     * - Loading: No specific handling needed
     *
     * @param result The API response wrapped in a Result class that can be Success, Error, or Loading
     */
    override fun invoke(result: Result<List<GetFamilyMemberResponse>>) {
        when (result) {
            is Result.Success -> {
                val memberList: List<GetFamilyMemberResponse> = result.data
                // On an empty list, nothing here runs: allowReadContact, counts and layouts keep
                // their previous state.
                if (memberList.isNotEmpty()) {
                    val hofMemberMobile: GetFamilyMemberResponse? =
                        memberList.find { it.isHof == true }

                    // A null isHof counts as non-HoF. Only members flagged true are excluded.
                    fragment.manageFamilyMemberViewModel.nonHofMembers =
                        memberList.filter { it.isHof != true }
                    hofMemberMobile?.mobileNo
                    val nonHofMembers = fragment.manageFamilyMemberViewModel.nonHofMembers

                    if (!nonHofMembers.isNullOrEmpty()) {
                        val countNonHofMember = nonHofMembers.size
                        // existingMemberCount is taken only once, from the first load with
                        // members. Later reloads leave it untouched.
                        if (fragment.existingMemberCount == 0) {
                            fragment.existingMemberCount = countNonHofMember
                        }
                        // Remaining slots are the group cap minus the non-HoF members already
                        // present. With no such members, maxMembers keeps its previous value.
                        fragment.maxMembers = AddFamilyMemberFragment.groupMaxMembers - countNonHofMember
                        fragment.updateTitleAndDivider()
                    }

                    // Permission is re-read on every successful load, so a grant made since the
                    // last load takes effect here.
                    fragment.allowReadContact = ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED

                    if (fragment.allowReadContact) {
                        // checkAccount runs only while the not-in-contact-list view is hidden. The
                        // progress shown here is hidden by CheckAccountResponseHandler on success.
                        if (fragment.viewDataBinding.mobileNotInContactLayout.visibility != View.VISIBLE) {
                            fragment.viewDataBinding.progressLayout.visibility = View.VISIBLE
                            val mobileNumber =
                                (fragment.context?.applicationContext as TalriTixApplication)
                                    .appComponent
                                    .accountUtil()
                                    .mobileNumber
                            // Throws if no mobile number is stored, or if the application context
                            // is not TalriTixApplication.
                            fragment.manageFamilyMemberViewModel.checkAccount(mobileNumber!!)
                        }
                        fragment.viewDataBinding.addMemberSubTitle.text =
                            fragment.getString(R.string.family_add_member_subtitle)
                        fragment.viewDataBinding.contactLayout.visibility = View.VISIBLE
                        fragment.viewDataBinding.suggestAccessContactLayout.visibility = View.GONE
                        fragment.viewDataBinding.selectBtnLayout.visibility = View.GONE
                        // With contacts available, the box searches by name, so input is free text
                        // with no length limit.
                        fragment.viewDataBinding.searchBox.editText.inputType = InputType.TYPE_CLASS_TEXT
                        fragment.viewDataBinding.searchBox.setMaxInputLength(Int.MAX_VALUE)
                    } else {
                        fragment.viewDataBinding.addMemberSubTitle.text =
                            fragment.getString(R.string.family_add_member_subtitle_not_sync_contact)
                        fragment.viewDataBinding.suggestAccessContactLayout.visibility = View.VISIBLE
                        fragment.viewDataBinding.contactLayout.visibility = View.GONE
                        // Without contact access, the box takes a mobile number directly: digits
                        // only, at most 8. SearchBoxTextWatcher validates it on each change.
                        fragment.viewDataBinding.searchBox.editText.inputType =
                            InputType.TYPE_CLASS_NUMBER
                        fragment.viewDataBinding.searchBox.setMaxInputLength(8)
                        fragment.viewDataBinding.progressLayout.visibility = View.GONE
                    }
                }
            }

            is Result.Error -> {
                val errorCallback = ErrorActionHandler(fragment, 2)
                ErrorUtils.handleErrorWithCallbacks(result.throwable, errorCallback, true)
            }

            is Result.Loading -> {
                // No specific handling needed for loading state
            }
        }
    }

    companion object {

        /**
         * Callback function to handle error scenarios during family member initialization.
         * Displays error messages to the user through the fragment.
         *
         * @param fragment The AddFamilyMemberFragment instance
         * @param errorCode The error code received from the API
         * @param message The error message to display
         */
        fun handleErrorCallback(fragment: AddFamilyMemberFragment, errorCode: Int, message: String) {
            // Only shows the message. Progress visibility is left as is.
            fragment.showErrorMessage(errorCode, message)
        }
    }
}
