/*
 * Handles a loaded contact list on the add-member screen. A non-empty list goes into the view
 * model with the owner's mobile, and the view model's contacts are then observed for display. An
 * empty list hides the progress layout and shows the no-contacts text.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.view.View
import com.thoughtworks.ezlink.workflows.family.managemember.model.ContactItem

class ContactListHandler(private val fragment: AddFamilyMemberFragment) :
    Function1<List<ContactItem>, Unit> {
    override fun invoke(contactList: List<ContactItem>) {
        if (contactList.isNotEmpty()) {
            fragment.manageFamilyMemberViewModel.setContacts(fragment.ownerMobile, contactList.toMutableList())
            // Bound to the view lifecycle owner, so LiveData drops this observer when the
            // fragment's view is destroyed.
            fragment.manageFamilyMemberViewModel.contacts.observe(
                fragment.viewLifecycleOwner,
                ContactListObserver(DisplayContactListHandler(fragment))
            )
            fragment.viewDataBinding.noContactFoundText.visibility = View.GONE
        } else {
            fragment.viewDataBinding.progressLayout.visibility = View.GONE
            fragment.viewDataBinding.noContactFoundText.visibility = View.VISIBLE
        }
    }
}
