/*
 * Observes one group-list fetch. Loading shows the family page's progress, and Success accepts the
 * chosen invitation when second is true and then hides the progress. Error goes to
 * MyFamilyFragmentErrorAction with kind 7, which routes back to handleError below so the error is
 * shown as a toast and the activity's progress is hidden.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

/**
 * Handles the group list that is reloaded after an invitation event. invitation.first is the
 * invitation and invitation.second says whether to accept it.
 */
class InvitationGroupListHandler(
    private val fragment: MyFamilyFragment,
    private val invitation: Pair<GroupInvitationCell, Boolean>,
) : Function1<Result<List<FamilyGroupResponse>>, Unit> {
    override fun invoke(result: Result<List<FamilyGroupResponse>>) {
        if (result is Result.Loading) {
            MyFamilyFragment.setLoading(fragment, true)
        }
        if (result is Result.Success<List<FamilyGroupResponse>>) {
            if (invitation.second) {
                fragment.familyListener.acceptInvitation(invitation.first)
                // After accepting, the shared selection is replaced by an empty cell with false,
                // so the same invitation is not accepted again if the value is read once more.
                fragment.addMemberSharedViewModel.exposeInvitationSelection.setValue(
                    Pair(GroupInvitationCell(), false)
                )
            }
            MyFamilyFragment.setLoading(fragment, false)
        }
        if (result is Result.Error) {
            ErrorUtils.handleErrorWithCallbacks(
                result.throwable,
                MyFamilyFragmentErrorAction(fragment, 7),
                true
            )
        }
    }

    companion object {
        fun handleError(
            fragment: MyFamilyFragment,
            code: Int?,
            message: String,
        ) {
            // Expects a non-null code, because the !! throws on null before the progress is
            // hidden.
            ErrorUtils.showErrorToast(fragment.requireContext(), message, code!!)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
    }
}
