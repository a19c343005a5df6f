/*
 * Handles each state of the request that marks one member notification as read. Loading turns on
 * the fragment's loading state. Success removes this notification cell from the view model's
 * cells, re-renders the list, refreshes the home badge, scrolls to the top and hides progress.
 * Errors go to the shared error handler with a MyFamilyFragmentErrorAction built with code 5.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.MemberReadNotifResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

class MyFamilyFragmentCloseMemberNotification(private val fragment: MyFamilyFragment,private val memberNotificationCell: MemberNotificationCell) : Function1<Result<MemberReadNotifResponse>, Unit> {
    override fun invoke(result: Result<MemberReadNotifResponse>) {
        if (result is Result.Loading) {
            MyFamilyFragment.setLoading(fragment, true)
        }
        if (result is Result.Success<MemberReadNotifResponse>) {
            // The list removes the cell by equality; the full list is then handed back to the
            // Epoxy controller so it rebuilds without that cell.
            fragment.myFamilyViewModel.cells.remove(memberNotificationCell)
            fragment.epoxyController.setData(fragment.myFamilyViewModel.cells)
            MyFamilyFragment.updateHomeNotificationBadge(fragment)
            MyFamilyFragment.scrollToTop(fragment)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
        if (result is Result.Error) {
            ErrorUtils.handleErrorWithCallbacks(
                result.throwable,
                MyFamilyFragmentErrorAction(fragment, 5),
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
            // The code must be non-null here, because a null code makes the !! throw
            // NullPointerException before the toast is shown.
            ErrorUtils.showErrorToast(fragment.requireContext(), message, code!!)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
    }
}
