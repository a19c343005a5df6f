package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.content.Context
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.WithdrawInvitationEvent
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment

/**
 * Same flow as member removal, but for withdrawing a pending invitation. Loading shows progress,
 * and success or error hides it.
 */
internal class WithdrawInvitationResultHandler(private val fragment: MemberDetailFragment,private val memberName: String): (Result<WithdrawInvitationResponse>) -> Unit {
    companion object {
        /**
         * The toast and the progress reset both need the fragment to still be attached to its
         * activity.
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

    override fun invoke(result: Result<WithdrawInvitationResponse>) {
        val name = memberName

        if (result is Result.Loading) {
            UiUtils.setProgressVisible(fragment.requireActivity(), true)
        }

        // The withdrawal event is posted before the family page's flag changes, the group info
        // page's members reload and the screen is left.
        if (result is Result.Success) {
            (fragment.requireActivity().applicationContext as TalriTixApplication)
                .appComponent
                .getEventBus()
                .subject
                .onNext(WithdrawInvitationEvent(name))

            UiUtils.setProgressVisible(fragment.requireActivity(), false)
                        fragment.sharedViewModel.exposeMemberAdded.value = true
            // When the detail was opened from the group info page, that page reloads its members.
            (fragment.parentFragmentManager.findFragmentByTag("GroupInfoFragment") as? GroupInfoFragment)
                ?.loadMembers()
            // Leaving the screen comes last, so the event, flag and reload are already in place.
            fragment.requireActivity().onBackPressed()
        }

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
