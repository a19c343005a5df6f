/*
 * Shows the family page from a MyFamilyViewModel shared with the host activity, and reloads it
 * through refresh(). refresh() first removes card, no-card and invitation cells from the model's
 * cell list, then starts three concurrent loads and observes the LiveData they return for the life
 * of the view. accountUtil is set in onViewCreated, so refresh must run after that.
 */
package com.thoughtworks.talritix.workflows.main.myezlinkparent.myfamily

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.thoughtworks.talritix.TalriTixApplication
import com.thoughtworks.talritix.account.AccountUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class MyFamilyFragment : Fragment() {

    private lateinit var accountUtil: AccountUtil

    private val myFamilyViewModel: MyFamilyViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountUtil = (requireContext().applicationContext as TalriTixApplication).appComponent.getAccountUtil()
    }

    fun refresh() {

        // The scope belongs to the view's lifecycle, so this work is cancelled when the view is
        // destroyed, and calling refresh before the view exists throws.
        viewLifecycleOwner.lifecycleScope.launch {
            myFamilyViewModel.removeGroupCells("")
            val cells = myFamilyViewModel.cells
            // filterIsInstance makes separate lists, so the list being filtered is not changed
            // while it is scanned.
            val abtCcCardCells = cells.filterIsInstance<AbtCcCardCell>()
            val abtCardCells = cells.filterIsInstance<AbtCardCell>()
            cells.removeAll(abtCcCardCells)
            cells.removeAll(abtCardCells)

            cells.removeAll(cells.filterIsInstance<NoCardCell>())

            myFamilyViewModel.cells.removeAll(myFamilyViewModel.cells.filterIsInstance<GroupInvitationCell>())

            // Reload groups, invitations and level 2 notifications in parallel
            awaitAll(
                async {
                    myFamilyViewModel.getGroups().observe(viewLifecycleOwner, getGroup())
                },
                async {
                    myFamilyViewModel.getInvitationList(accountUtil.mobile)
                        .observe(viewLifecycleOwner, getInvitation())
                },
                async {
                    myFamilyViewModel.getLevel2Notif().observe(viewLifecycleOwner, getLevel2Notif())
                }
            )
        }
    }

}
