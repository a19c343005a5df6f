package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.content.Context
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.RemoveMemberEvent
import com.thoughtworks.ezlink.models.family.RemoveMemberResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment

/**
 * Follows one remove-member request through its states. Progress shows while loading and is hidden
 * on success or error.
 */
internal class RemoveMemberResultHandler(
    val fragment: MemberDetailFragment,
    private val memberName: String
) : (Result<RemoveMemberResponse>) -> Unit {
    companion object {
        /**
         * This needs the fragment to be attached, because requireContext and requireActivity throw
         * otherwise.
         */
        private fun showErrorAndResetProgress(
            fragment: MemberDetailFragment,
            errorCode: Int?,
            message: String?
        ) {
            val context: Context = fragment.requireContext()
            ErrorUtils.showErrorToast(context, message, errorCode!!)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
    }

    override fun invoke(result: Result<RemoveMemberResponse>) {
        val name = memberName

        if (result is Result.Loading) {
            UiUtils.setProgressVisible(fragment.requireActivity(), true)
        }

        // The removal event goes out on the shared bus first. Then the family page's flag is set
        // and the group info page's members reload, and only after that does the screen go back.
        if (result is Result.Success) {
            (fragment.requireActivity().applicationContext as TalriTixApplication)
                .appComponent
                .getEventBus()
                .subject
                .onNext(RemoveMemberEvent(name))

            UiUtils.setProgressVisible(fragment.requireActivity(), false)
                        fragment.sharedViewModel.exposeMemberAdded.value = true
            // When the detail was opened from the group info page, that page reloads its members.
            (fragment.parentFragmentManager.findFragmentByTag("GroupInfoFragment") as? GroupInfoFragment)
                ?.loadMembers()
            // Navigating back is the last step, after progress is hidden and both pages are told.
            fragment.requireActivity().onBackPressed()
        }

        // Handle the error case using ErrorUtils.handleErrorWithCallbacks
        if (result is Result.Error) {
            ErrorUtils.handleError(
                result.throwable,
                { errorCode, message ->
                    showErrorAndResetProgress(fragment, errorCode, message)
                },
                true
            )
        }
    }
}
