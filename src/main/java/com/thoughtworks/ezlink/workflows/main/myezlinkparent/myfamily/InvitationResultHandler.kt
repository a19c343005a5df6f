/*
 * Turns each result of an invitation fetch into updates on the family screen held by the owning
 * fragment. Loading switches the fragment to loading. Success rebuilds the invitation cells in the
 * shared view-model cell list, hands that list to the epoxy controller and sets the first flag of
 * stateLiveData. Error goes through ErrorUtils to a toast.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.GetInviteResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

class InvitationResultHandler(private val owner: MyFamilyFragment) : (Result<List<GetInviteResponse>>) -> Unit {
    override fun invoke(result: Result<List<GetInviteResponse>>) {
        owner.apply {
            if (result is Result.Loading) {
                MyFamilyFragment.setLoading(this, true)
            }
            if (result is Result.Success) {
                val invites = result.data
                // Null mobile numbers become 0 and null image URLs become an empty string, so each
                // cell gets non-null values.
                val invitationCells = invites.map { invite ->
                    GroupInvitationCell(
                        invite.inviteeMobileNo ?: 0,
                        invite.inviteUuid,
                        invite.inviterDisplayName,
                        invite.groupName,
                        invite.displayImgUrl ?: ""
                    )
                }
                myFamilyViewModel.cells.removeAll { it is HideInvitationCell }
                if (invitationCells.isNotEmpty()) {
                    // The header is appended before the new invitation cells are added at the end
                    // of the list, so it sits above them. With no invites, no header is added.
                    myFamilyViewModel.cells.add(myFamilyViewModel.invitationHeaderCell)
                }
                with(myFamilyViewModel) {
                    cells.removeAll { it is GroupInvitationCell }
                    cells.addAll(invitationCells)
                }
                epoxyController.setData(myFamilyViewModel.cells)
                // Mark invitations as loaded
                myFamilyViewModel.apply { stateLiveData.value = stateLiveData.value?.copy(first = true) }
                UiUtils.setProgressVisible(requireActivity(), false)
            }
            if (result is Result.Error) {
                ErrorUtils.handleErrorWithCallbacks(
                    result.throwable,
                    { errorCode, errorMsg -> showError(this, errorCode as Int?, errorMsg as String?) },
                    true
                )
            }
        }
    }

    companion object {
        private fun showError(owner: MyFamilyFragment, errorCode: Int?, errorMsg: String?) {
            owner.run {
                ErrorUtils.showErrorToast(requireContext(), errorMsg, errorCode!!)
                UiUtils.setProgressVisible(requireActivity(), false)
            }
        }
    }
}
