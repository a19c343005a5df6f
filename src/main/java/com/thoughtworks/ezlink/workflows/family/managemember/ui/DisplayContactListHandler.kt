package com.thoughtworks.ezlink.workflows.family.managemember.ui

import com.thoughtworks.ezlink.workflows.family.managemember.model.ContactItem

/** Shows the contact rows the view model built from the contacts just set. */
class DisplayContactListHandler(private val fragment: AddFamilyMemberFragment) :
    Function1<List<ContactItem>, Unit> {
    override fun invoke(contacts: List<ContactItem>) {
        DisplayContactListCallback(fragment).invoke(fragment.manageFamilyMemberViewModel.contactRows)
    }
}
