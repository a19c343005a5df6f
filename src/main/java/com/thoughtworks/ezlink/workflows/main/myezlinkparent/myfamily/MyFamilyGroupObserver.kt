/*
 * Turns each group-load Result into list cells. Loading shows the activity progress indicator.
 * Success rebuilds the group section of the fragment's shared cell list and pushes the list to the
 * Epoxy controller, then consumes pendingFocus by opening the named group. Error stops the swipe
 * spinner and shows a toast.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

/**
 * Implements a plain function type so the fragment can wrap it in an Observer. It reads the
 * fragment's view model, controller, limit and pendingFocus anew on every call.
 */
class MyFamilyGroupObserver(private val fragment: MyFamilyFragment) : (Result<List<FamilyGroupResponse>>) -> Unit {

    override fun invoke(result: Result<List<FamilyGroupResponse>>) {
        // Loading only turns the indicator on. The when below has no branch for it and falls to
        // else.
        if (result is Result.Loading) {
            MyFamilyFragment.setLoading(fragment, true)
        }

        when (result) {
            is Result.Success -> {
                // Each response becomes a cell marked HOF when its hofContactId equals the
                // signed-in client id, and MEMBER otherwise. The last flag is true only when
                // memberCount is above zero, so a group with 0 members gets false.
                val list = result.data.map { response ->

                    FamilyGroupCell(
                        response.groupUuid,
                        response.groupName,
                        response.hofName,
                        response.displayImgUrl,
                        if (response.hofContactId == fragment.accountUtil.getClientId()) PageMode.HOF else PageMode.MEMBER,
                        false,
                        response.memberCount > 0,
                    )
                }

                // The shared mutable list, which also holds invitation and notification cells that
                // the home badge helper reads.
                val cells = fragment.myFamilyViewModel.cells

                // Only group, intro and create-group button cells are replaced. Every other cell in
                // the shared list is kept.
                cells.removeAll(cells.filterIsInstance<FamilyGroupCell>())
                cells.removeAll(cells.filterIsInstance<FamilyIntroCell>())
                cells.removeAll(cells.filterIsInstance<CreateGroupButtonCell>())

                if (list.isEmpty()) {
                    // Show intro cell if no family groups
                    cells.add(FamilyIntroCell())
                } else {
                    cells.addAll(list)
                }

                // The maxGroupCount branch is checked first. With a max of 1, a single group gets
                // MAX_GROUP, not ONE_GROUP. With a max of 3, one or two groups get ONE_GROUP.
                when (list.size) {
                    // A size above maxGroupCount matches no branch, so no button is added. For
                    // example, with a max of 2 and 3 groups, the list ends with the last group
                    // cell.
                    fragment.maxGroupCount -> {
                        cells.add(
                            CreateGroupButtonCell(
                                CreateGroupButtonCell.State.MAX_GROUP,
                                fragment.maxGroupCount,
                            ),
                        )
                    }

                    in 1 until fragment.maxGroupCount -> {
                        cells.add(
                            CreateGroupButtonCell(
                                CreateGroupButtonCell.State.ONE_GROUP,
                                fragment.maxGroupCount,
                            ),
                        )
                    }

                    0 -> {
                        cells.add(
                            CreateGroupButtonCell(
                                CreateGroupButtonCell.State.NO_GROUP,
                                fragment.maxGroupCount,
                            ),
                        )
                    }
                }
                fragment.epoxyController.setData(fragment.myFamilyViewModel.cells)
                UiUtils.setProgressVisible(fragment.requireActivity(), false)
                // Stops the swipe spinner if the view still exists. The safe calls skip this once
                // the view is gone.
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_my_family)?.isRefreshing = false

                // Focus is attempted once per request. The pair is reset to blank and not pending
                // whether or not a group with that name was found.
                if (fragment.pendingFocus.second && fragment.pendingFocus.first.isNotBlank()) {
                    val target = fragment.myFamilyViewModel.cells.filterIsInstance<FamilyGroupCell>().firstOrNull {
                        it.familyName == fragment.pendingFocus.first
                    }
                    target?.id?.let { fragment.familyListener.onMembersRequested(it, false) }
                    fragment.pendingFocus = Pair("", false)
                }
            }

            is Result.Error -> {
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_my_family)?.isRefreshing = false
                // On this path only the callback hides the progress indicator. It casts the code
                // and message to nullable types before passing them on.
                ErrorUtils.handleErrorWithCallbacks(
                    result.exception,
                    { code, message ->
                        showError(fragment, code as Int?, message as String?)
                    },
                    true,
                )
            }

            else -> {}
        }
    }

    private fun showError(fragment: MyFamilyFragment, code: Int?, message: String?) {
        // Uses the fragment's current context and activity, so it must run while the fragment is
        // attached.
        ErrorUtils.showErrorToast(fragment.requireContext(), message, code!!)
        UiUtils.setProgressVisible(fragment.requireActivity(), false)
    }
}
