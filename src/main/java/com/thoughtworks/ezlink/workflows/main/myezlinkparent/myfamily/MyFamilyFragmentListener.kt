/*
 * Reacts to user actions from the family list. It reads and changes the fragment's view model
 * cells and re-renders them through the fragment's Epoxy controller. Depending on the action, it
 * starts another activity, shows a message bar or observes view-model LiveData with the fragment's
 * view lifecycle. Expanding a group loads either its members or its cards, unless an
 * empty-placeholder cell for that group is already present.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.workflows.family.intro.FamilyIntroActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity

class MyFamilyFragmentListener(val fragment: MyFamilyFragment) : EpoxyFamilyListener {

    override fun loadGroupContacts(groupId: String) {
        // This is set before the permission branches, so the group id is stored whichever of the
        // three paths runs, including the runtime permission request.
        fragment.pendingGroupId = groupId
        // Three outcomes are possible. If the permission is granted, the dialog opens with true.
        // If a rationale is due, the dialog opens with false. Otherwise READ_CONTACTS is requested
        // with PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                android.Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fragment.showAddMemberDialog(groupId, true)
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    fragment.requireActivity(),
                    android.Manifest.permission.READ_CONTACTS
                )
            ) {
                fragment.showAddMemberDialog(groupId, false)
            } else {
                fragment.requestPermissions(
                    arrayOf(android.Manifest.permission.READ_CONTACTS),
                    MyFamilyFragment.PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    override fun acceptInvitation(groupInvitationCell: GroupInvitationCell) {
        // The check is strictly less than. For example, with maxGroupCount 3, a groupCount of 2
        // opens the intro screen, while a groupCount of 3 shows the cant_join_group bar formatted
        // with 3.
        if (fragment.myFamilyViewModel.groupCount < fragment.maxGroupCount) {
            fragment.firebaseHelper.logSimpleEvent("family_group_member_accept_invite")
            fragment.startActivity(
                FamilyIntroActivity.newIntent(
                    fragment.requireContext(),
                    false,
                    groupInvitationCell
                )
            )
        } else {
            NotificationBarsView.showMessages(
                fragment.requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content),
                arrayOf(fragment.getString(R.string.cant_join_group, fragment.maxGroupCount)),
                NotificationBarsView.snackbarLayoutRes,
                NotificationBarsView.mediumOffset,
            )
        }
    }

    override fun onMembersRequested(
        id: String,
        isMember: Boolean,
    ) {
        with(fragment) {
            // Only a FamilyGroupCell is toggled. The cell is replaced by a copy at the same index
            // with isExpand flipped. If the first cell with this id is another type, or no cell
            // matches, nothing is toggled.
            val foundGroup = myFamilyViewModel.cells.firstOrNull { it.id == id }
            if (foundGroup is FamilyGroupCell) {
                val foundIndex = myFamilyViewModel.cells.indexOf(foundGroup)
                myFamilyViewModel.cells[foundIndex] =
                    foundGroup.copy(isExpand = !foundGroup.isExpand)
            }

            // The list is re-rendered before any load starts, even when no cell was toggled.
            epoxyController.setData(myFamilyViewModel.cells)
            if (isMember) {
                // An empty-members cell for this group means there is nothing to load
                if (myFamilyViewModel.cells.filterIsInstance<NoMemberCell>()
                        .any { it.cellId == id }
                )
                    return
                // Each call observes a fresh getMembers result with the view lifecycle owner, and
                // MembersResultHandler receives the group id.
                myFamilyViewModel.getMembers(id).observe(viewLifecycleOwner, Observer(MembersResultHandler(this, id)))
                return
            }

            // An empty-cards cell for this group means there is nothing to load
            if (myFamilyViewModel.cells.filterIsInstance<NoCardCell>()
                    .any { it.cellId == id }
            )
                return

            // Any failure while reading or parsing the mobile number falls back to 0
            val mobileNumber = runCatching { accountUtil.mobileNumber.toInt() }.getOrDefault(0)

            // A mobile number string above 2147483647, or one that is not numeric, overflows or
            // fails toInt and is sent as 0.
            myFamilyViewModel.getMemberCards(id, mobileNumber).observe(viewLifecycleOwner, Observer(MemberCardsResultHandler(this, id)))
        }
    }

    override fun openCardDetail(
        cardEntity: CardEntity,
        groupId: String,
    ) {
        // This is null when no FamilyGroupCell has this groupId, and the extra is then put as
        // null.
        val famName =
            fragment.myFamilyViewModel.cells
                .filterIsInstance<FamilyGroupCell>()
                .firstOrNull { it.id == groupId }?.familyName
        val intent =
            Intent(fragment.requireContext(), CardDetailActivity::class.java).apply {
                putExtra("arg_card_entity", cardEntity)
                putExtra("arg_family_name", famName)
            }
        // The card detail screen is started with CONTACT_REQUEST_CODE, so its result arrives under
        // the same request code as contact results.
        fragment.startActivityForResult(intent, MyFamilyFragment.CONTACT_REQUEST_CODE)
    }
}
