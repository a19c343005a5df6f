/*
 * Rebuilds the member cells of one family group from a member list result. Success turns each
 * member into a MemberCell and drops duplicate mobile numbers. It then replaces the group's cells
 * in the shared view-model list with either a NoMemberCell placeholder or the non-head-of-family
 * members sorted by status, and renders the list through epoxyController. Loading and Error are
 * handled as in the other result handlers, with errors shown as a toast.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse
import com.thoughtworks.ezlink.utils.ContactUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus
import java.util.Locale

class MembersResultHandler(
    private val owner: MyFamilyFragment,
    private val groupId: String
) : (Result<List<GetFamilyMemberResponse>>) -> Unit {
    override fun invoke(result: Result<List<GetFamilyMemberResponse>>) {
        owner.apply {
            if (result is Result.Loading) {
                MyFamilyFragment.setLoading(this, true)
            }
            if (result is Result.Success) {
                val members = result.data
                val memberCells = mutableListOf<MemberCell>()
                members.forEach { member ->
                    // If the display name is blank, fetch it from the device contacts
                    val displayName = member.memberDisplayName.ifBlank {
                        ContactUtils.getContactName(requireContext().contentResolver, member.mobileNo)
                    }
                    memberCells.add(
                        MemberCell(
                            isHof = member.isHof,
                            groupId = groupId,
                            name = displayName,
                            mobileNo = member.mobileNo,
                            status = if (member.status.lowercase(Locale.ROOT) == ResponseStatus.NO_TALRITIX_ACCOUNT.status) {
                                getString(R.string.no_ezl)
                            } else {
                                member.status.lowercase(Locale.ROOT)
                            },
                            invitationExpiredDate = member.inviteExpiryIn,
                            numberOfCards = member.cardCount,
                            inviteUuid = member.inviteUuid
                        )
                    )
                }

                // distinctBy keeps the first member seen for each mobile number, in response
                // order.
                val distinctMemberCells = memberCells.distinctBy { it.mobileNo }
                with(myFamilyViewModel) {
                    removeGroupCells(groupId)
                    // Only cells whose isHof equals true count as head of family and are left out
                    // of the shown members and the empty check.
                    val memberCellsWithoutHof = distinctMemberCells.filterNot { it.isHof == true }
                    if (memberCellsWithoutHof.isEmpty()) {
                        cells.add(NoMemberCell(groupId))
                    } else {
                        // Sorting keeps the existing order for equal statuses. A status missing
                        // from this list gets index -1 and sorts first, so pending, expired,
                        // accepted becomes expired, accepted, pending.
                        val statusOrder = listOf(ResponseStatus.ACCEPTED.status, ResponseStatus.PENDING.status, getString(R.string.no_ezl))
                        val sortedList = distinctMemberCells.sortedWith(compareByStatus(statusOrder))
                        cells.addAll(sortedList.filterNot { it.isHof == true })
                    }
                }

                epoxyController.setData(myFamilyViewModel.cells)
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

        /**
         * Ranks two cells by the position of their status in statusOrder, using indexOf for each.
         */
        private fun compareByStatus(statusOrder: List<String>) = Comparator<MemberCell> { first, second ->
            statusOrder.indexOf(first.status).compareTo(statusOrder.indexOf(second.status))
        }
    }
}
