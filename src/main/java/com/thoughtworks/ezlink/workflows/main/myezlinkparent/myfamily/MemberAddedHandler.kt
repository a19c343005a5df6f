package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

class MemberAddedHandler(private val fragment: MyFamilyFragment) : Function1<Boolean?, Unit> {
    override fun invoke(memberAdded: Boolean?) {
        // Only true triggers a refresh. Afterwards, false is passed to exposeMemberAdded.
        if (memberAdded!!) {
            fragment.refresh()
            fragment.addMemberSharedViewModel.exposeMemberAdded.setValue(false)
        }
    }
}
