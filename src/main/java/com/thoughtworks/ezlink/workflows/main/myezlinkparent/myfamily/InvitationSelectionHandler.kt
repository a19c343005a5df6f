package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import androidx.lifecycle.Observer

/**
 * Every emission refreshes the fragment and starts a new group-list fetch, handled by
 * InvitationGroupListHandler.
 */
class InvitationSelectionHandler(private val fragment: MyFamilyFragment) : Function1<Pair<GroupInvitationCell, Boolean>, Unit> {
    override fun invoke(invitation: Pair<GroupInvitationCell, Boolean>) {
        fragment.refresh()
        fragment.myFamilyViewModel
            .getGroupList()
            .observe(fragment.viewLifecycleOwner, Observer(InvitationGroupListHandler(fragment, invitation)))
    }
}
