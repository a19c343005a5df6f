/*
 * Handles results of the member-notification fetch for the family screen. Loading switches the
 * fragment to loading. Success replaces every MemberNotificationCell in the view-model cell list
 * with one cell per notification, built from its UUID and message, then hides progress and sets
 * the second flag of stateLiveData. Error goes through ErrorUtils to a toast.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.GetGroupNotifResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

class Level2NotifResultHandler(private val owner: MyFamilyFragment) :
    (Result<List<GetGroupNotifResponse>>) -> Unit {
    override fun invoke(result: Result<List<GetGroupNotifResponse>>) {
        owner.apply {
            if (result is Result.Loading) {
                MyFamilyFragment.setLoading(this, true)
            }
            if (result is Result.Success) {
                val notifications = result.data
                with(myFamilyViewModel) {
                    // Old notification cells are removed first, so repeated successes replace
                    // cells rather than pile them up. An empty result leaves no notification
                    // cells.
                    cells.removeAll { it is MemberNotificationCell }
                    cells.addAll(notifications.map {
                        MemberNotificationCell(it.notificationUuid, it.message)
                    })
                }
                UiUtils.setProgressVisible(requireActivity(), false)
                // Mark notifications as loaded
                myFamilyViewModel.apply { stateLiveData.value = stateLiveData.value?.copy(second = true) }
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
        /**
         * Shows the error as a toast and hides the progress indicator, so the screen does not stay
         * busy after a failure.
         */
        private fun showError(owner: MyFamilyFragment, errorCode: Int?, errorMsg: String?) {
            owner.run {
                ErrorUtils.showErrorToast(requireContext(), errorMsg, errorCode!!)
                UiUtils.setProgressVisible(requireActivity(), false)
            }
        }
    }
}
