/*
 * Handles each state of the request that declines a group invitation. Loading turns on the
 * fragment's loading state. Success removes the invitation cell, re-renders the list and refreshes
 * the home badge. It then logs a rejection event, shows a success bar with the decline_invitation
 * text, scrolls to the top and hides progress. Errors go to the shared error handler with a
 * MyFamilyFragmentErrorAction built with code 6.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

class MyFamilyFragmentDeclineInvitation(
    private val fragment: MyFamilyFragment,
    private val groupInvitationCell: GroupInvitationCell,
) : Function1<Result<AcceptRejectInvitationResponse>, Unit> {
    override fun invoke(result: Result<AcceptRejectInvitationResponse>) {
        if (result is Result.Loading) {
            MyFamilyFragment.setLoading(fragment, true)
        }
        if (result is Result.Success<AcceptRejectInvitationResponse>) {
            // The invitation cell is removed from the view model's list first, so the setData call
            // below renders the list without it.
            fragment.myFamilyViewModel.cells.remove(groupInvitationCell)
            fragment.epoxyController.setData(fragment.myFamilyViewModel.cells)
            MyFamilyFragment.updateHomeNotificationBadge(fragment)
            fragment.firebaseHelper.logSimpleEvent("family_group_member_invite_response_reject")
            // The bar is attached to the activity's android.R.id.content view, so it overlays the
            // whole screen rather than only the fragment.
            NotificationBarsView.showMessages(
                fragment.requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content),
                arrayOf(fragment.getString(R.string.decline_invitation)),
                NotificationBarsView.successLayoutRes,
                NotificationBarsView.mediumOffset,
            )
            MyFamilyFragment.scrollToTop(fragment)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
        if (result is Result.Error) {
            ErrorUtils.handleErrorWithCallbacks(
                result.throwable,
                MyFamilyFragmentErrorAction(fragment, 6),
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
            // A null code throws at the !! before the toast is shown, so callers must always pass
            // a code.
            ErrorUtils.showErrorToast(fragment.requireContext(), message, code!!)
            UiUtils.setProgressVisible(fragment.requireActivity(), false)
        }
    }
}
