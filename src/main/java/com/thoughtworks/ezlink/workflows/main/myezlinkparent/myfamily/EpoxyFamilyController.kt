/*
 * Turns the family screen's flat list of cells into Epoxy models in a fixed screen order, and
 * wires each model's clicks to the hosting screen. buildModels makes one pass that sorts every
 * cell into per-type buckets, then emits them in this order: pending invitations or their summary
 * with the hide toggle, the group-list header, notifications, the intro, each group with its
 * members or cards when expanded, and finally the create-group button. The click listeners cast
 * the injected EpoxyFamilyListener to MyFamilyListener to reach the fragment, its view model and
 * its fragment manager. The hide toggle edits the view model's shared cell list and calls setData
 * again, so the layout is always rebuilt from that list.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.thoughtworks.ezlink.AbtCardBindingModel_
import com.thoughtworks.ezlink.AbtCcCardBindingModel_
import com.thoughtworks.ezlink.AddManageCardButtonBindingModel_
import com.thoughtworks.ezlink.CreateGroupButtonBindingModel_
import com.thoughtworks.ezlink.FamilyGroupBindingModel_
import com.thoughtworks.ezlink.FamilyGroupFooterBindingModel_
import com.thoughtworks.ezlink.FamilyGroupHeaderBindingModel_
import com.thoughtworks.ezlink.FamilyIntroBindingModel_
import com.thoughtworks.ezlink.GroupInvitationBindingModel_
import com.thoughtworks.ezlink.HideInvitationBindingModel_
import com.thoughtworks.ezlink.InvitationSummaryBindingModel_
import com.thoughtworks.ezlink.MemberBindingModel_
import com.thoughtworks.ezlink.MemberHeaderBindingModel_
import com.thoughtworks.ezlink.MemberNotificationBindingModel_
import com.thoughtworks.ezlink.NoCardBindingModel_
import com.thoughtworks.ezlink.NoMemberBindingModel_
import com.thoughtworks.ezlink.SeparatorBindingModel_
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment
import com.thoughtworks.ezlink.workflows.family.intro.FamilyIntroActivity
import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsFragment
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment

/**
 * Expects the listener passed in to be a MyFamilyListener, because the handlers cast it and would
 * throw ClassCastException otherwise.
 */
class EpoxyFamilyController(
    private val epoxyListener: EpoxyFamilyListener
) : TypedEpoxyController<List<BaseCell>>() {
    /**
     * Cell order in data matters only within one type, since output order is fixed by the emit
     * phase below. For the single-slot types (summary, hide toggle, intro, create-group button), a
     * later matching cell overwrites an earlier one.
     */
    override fun buildModels(data: List<BaseCell>) {
        val noMemberModel: MutableList<NoMemberBindingModel_> = ArrayList()
        var invitationSummaryModel: InvitationSummaryBindingModel_? = null
        var createGroupButtonModel: CreateGroupButtonBindingModel_? = null
        var introModel: FamilyIntroBindingModel_? = null
        val invitationModels: MutableList<GroupInvitationBindingModel_> = ArrayList()
        val notifications: MutableList<MemberNotificationBindingModel_> = ArrayList()
        val headerModels: MutableList<FamilyGroupBindingModel_> = ArrayList()
        val noCardModels: MutableList<NoCardBindingModel_> = ArrayList()
        // Each entry holds the card's group id, its order and its built model, so both card kinds
        // can be filtered per group and sorted together.
        val abtCardModels: MutableList<Triple<String?, Int?, EpoxyModel<*>>> = ArrayList()
        var hideInvitationModel: HideInvitationBindingModel_? = null
        // Members are paired with their group id so that each expanded HOF group can pick out its
        // own.
        val memberModels: MutableList<Pair<String?, MemberBindingModel_>> = ArrayList()
        for (item in data) {
            if (item is InvitationSummaryCell)  {
                invitationSummaryModel = InvitationSummaryBindingModel_()
                    .id(item.id)
                    .data(item)
            } else if (item is HideInvitationCell) {
                hideInvitationModel = HideInvitationBindingModel_()
                    .id(item.id)
                    .data(item)
                    .onClick {
                        view ->
                        val fragment = (epoxyListener as MyFamilyListener).fragment
                        // Edits the view model's live cell list rather than data, so the collapsed
                        // or expanded state persists into later rebuilds.
                        val items = fragment.myFamilyViewModel.cells
                        val summaries = items.filterIsInstance<InvitationSummaryCell>()
                        // With no summary, the invitations are currently listed, so this collapses
                        // them. For example, three GroupInvitationCells add
                        // InvitationSummaryCell(3).
                        if (summaries.isEmpty()) {
                            val invitationCells = items.filterIsInstance<GroupInvitationCell>()
                            val size = invitationCells.size
                            items.add(InvitationSummaryCell(size))

                            // remove this and put it back to notify data changed
                            items.remove(fragment.myFamilyViewModel.invitationHeaderCell)
                            items.add(fragment.myFamilyViewModel.invitationHeaderCell.copy(hidden = true))
                        } else {
                            // A summary exists, so this expands the invitations: without the
                            // summary cell, buildModels lists the invitations again.
                            items.removeAll(summaries)

                            // remove this and put it back to notify data changed
                            items.remove(fragment.myFamilyViewModel.invitationHeaderCell)
                            items.add(fragment.myFamilyViewModel.invitationHeaderCell.copy(hidden = false))
                        }
                        // Rebuilds from the edited list; buildModels checks for a summary cell to
                        // choose between the full list and the summary.
                        fragment.epoxyController.setData(fragment.myFamilyViewModel.cells)
                        // Moves the view back to the top, where the invitation section is emitted.
                        MyFamilyFragment.scrollToTop(fragment)
                    }
            } else if (item is GroupInvitationCell) {
                val model = GroupInvitationBindingModel_()
                    .id(item.id)
                    .data(item)
                    .onAccept(acceptInvitationListener(item))
                    .onDecline(declineInvitationListener(item))
                invitationModels.add(model)
            } else if (item is FamilyGroupCell) {
                headerModels.add(
                    FamilyGroupBindingModel_()
                        .id(item.id)
                        .data(item)
                        .onClickContent(memberOnQueryListener(item))
                        .onClickAddMember(revealOptionsListener(item))
                        .onClickManageGroupInfo(manageGroupInfoListener(item))
                )
            } else if (item is FamilyIntroCell) {
                introModel = FamilyIntroBindingModel_()
                    .id(item.id)
                    .data(item)
            } else if (item is MemberNotificationCell) {
                notifications.add(
                    MemberNotificationBindingModel_()
                        .id(item.id)
                        .data(item)
                        .onCloseNotification(memberNotificationListener(item))
                )
            } else if (item is MemberCell) {
                val groupId = item.groupId
                memberModels.add(
                    Pair(
                        groupId,
                        MemberBindingModel_()
                            .id(item.id)
                            .data(item)
                            .onClickMember(memberClickListener(item))
                    )
                )
            } else if (item is NoMemberCell) {
                noMemberModel.add(
                    NoMemberBindingModel_()
                        .data(item)
                        .id(item.id)
                        .onAddMemberClickListener(addMemberButtonListener(item))
                )
            }
             else if (item is CreateGroupButtonCell) {
                createGroupButtonModel = CreateGroupButtonBindingModel_()
                    .id(item.id)
                    .cell(item)
                    .onClickListener(createGroupButtonListener(item))
            } else if (item is AbtCardCell) {
                // The group id goes first in the triple and is later matched against each group's
                // id to place the card.
                val priority = item.groupId
                abtCardModels.add(
                    Triple(
                        priority,
                        item.order,
                        AbtCardBindingModel_()
                            .id(item.id)
                            .abtCardCell(item)
                            .onCardClickListener(openCardDetailListener(item))
                    )
                )
            } else if (item is AbtCcCardCell) {
                val priority = item.groupId
                abtCardModels.add(
                    Triple(
                        priority,
                        item.order,
                        AbtCcCardBindingModel_()
                            .id(item.id)
                            .abtCcCardCell(item)
                            .onCardClickListener(ccCardClickListener(item))
                    )
                )
            } else if (item is NoCardCell) {
                noCardModels.add(
                    NoCardBindingModel_()
                        .data(item)
                        .id(item.id)
                        .onAddCardClickListener { onFamilyGroupListManageCardsClick(headerModels, item, this) }
                )
            }
        }

        // The invitation section appears only when at least one GroupInvitationCell is present.
        if (invitationModels.size > 0) {
            val summaries = data.filterIsInstance<InvitationSummaryCell>()
            if (summaries.isEmpty()) {
                add(invitationModels)
            } else {
                // A summary cell in data means the invitations are collapsed. Its model was built
                // in the loop above, so this assertion holds.
                add(invitationSummaryModel!!)
            }
            // Needs a HideInvitationCell in data whenever invitations are present; without one,
            // this assertion throws.
            add(hideInvitationModel!!)
        }
        // The group-list header is always emitted, even when data holds no groups.
        val headerCell = FamilyGroupHeaderCell()
        add(FamilyGroupHeaderBindingModel_()
            .id(headerCell.id)
            .cell(headerCell))
        // Adds every notification in data order; an empty list adds nothing.
        add(notifications)
        if (introModel != null) {
            add(introModel)
        }
        // Groups appear in the order their cells had in data.
        for (group in headerModels) {
            add(group)
            // A collapsed group shows only its own row; only expanded groups get a separator,
            // content and footer.
            if (group.data().isExpand) {
                val cell = SeparatorCell()
                add(
                    SeparatorBindingModel_()
                        .data(cell)
                        .id(cell.cellId)
                )

                // HOF groups list their members, while every other page mode lists cards.
                if (group.data().pageMode == PageMode.HOF) {
                    val dedicatedModels = memberModels
                        .filter { it.first == group.data().id }
                        .map { it.second }
                    // With no members, this shows the no-member placeholder whose cellId equals
                    // the group id. If no such placeholder exists, the group body is left empty.
                    if (dedicatedModels.isEmpty()) {
                        noMemberModel
                            .firstOrNull { it.data().cellId == group.data().id }
                            ?.let { add(it) }
                    } else {
                        val memberHeaderCell = MemberHeaderCell()
                        add(
                            MemberHeaderBindingModel_()
                                .data(memberHeaderCell)
                                .id(memberHeaderCell.cellId)
                        )
                        add(dedicatedModels)
                    }
                } else {
                    val dedicatedModels = abtCardModels
                        .filter { it.first == group.data().id }
                        .sortedWith(compareBy(nullsFirst()) { it.second })
                        .map { it.third }
                    if (dedicatedModels.isEmpty()) {
                        noCardModels
                            .firstOrNull { it.data().cellId == group.data().id }
                            ?.let { add(it) }
                    } else {
                        // The manage-cards button follows the cards only when the group has some.
                        // An empty group instead gets its NoCard placeholder, whose click opens
                        // the same screen.
                        add(dedicatedModels)
                        val addManageCardButtonCell = AddManageCardButtonCell()
                        add(
                            AddManageCardButtonBindingModel_()
                                .addManageCardButtonCell(addManageCardButtonCell)
                                .id(addManageCardButtonCell.cellId)
                                .onAddManageCardListener(manageCardsListener(group))
                        )
                    }
                }
                // Every expanded group is closed by a footer row.
                val footerCell = FamilyGroupFooterCell()
                add(FamilyGroupFooterBindingModel_()
                    .cell(footerCell).id(footerCell.cellId))
            }
        }
        // The create-group button, when present, is always the last model.
        if (createGroupButtonModel != null) {
            add(createGroupButtonModel)
        }
    }

    private fun manageCardsListener(
        familyGroupBinding: FamilyGroupBindingModel_
    ): View.OnClickListener = View.OnClickListener {
        // Reads the group cell from the model when clicked and passes it whole to
        // ManageCardsFragment as a Serializable.
        val groupCell = familyGroupBinding.data()
        (epoxyListener as MyFamilyListener).fragment.apply {
            val bundle = Bundle()
            bundle.putSerializable("GROUP_CELL_DATA", groupCell)
            val fragment = ManageCardsFragment.newInstance(bundle)
            UiUtils.addFragmentToBackStack(
                requireActivity().supportFragmentManager,
                fragment, android.R.id.content,
                "ManageCardsFragment"
            )
        }
    }

    private fun manageGroupInfoListener(
        familyGroupCell: FamilyGroupCell
    ): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).fragment.apply {
            // Looks up the group by id in the view model's current cells instead of using the
            // captured cell, so the name and image come from the latest list. If the group is no
            // longer there, the click does nothing.
            val familyGroup = myFamilyViewModel.cells.filterIsInstance<FamilyGroupCell>().firstOrNull { group ->
                group.id == familyGroupCell.id
            }
            if (familyGroup != null) {
                val fragment = GroupInfoFragment()
                val groupId = familyGroup.id
                val groupName = familyGroup.familyName
                val groupImage = familyGroup.imageUrl
                val pageMode = familyGroup.pageMode == PageMode.HOF
                val bundle = Bundle()
                bundle.putString("groupId", groupId)
                bundle.putString("familyName", groupName)
                bundle.putString("groupImage", groupImage)
                // is_hof is true only for PageMode.HOF.
                bundle.putBoolean("is_hof", pageMode)
                fragment.arguments = bundle
                UiUtils.addFragmentToBackStack(
                    requireActivity().supportFragmentManager,
                    fragment, android.R.id.content,
                    "GroupInfoFragment"
                )
            }
        }
    }

    /**
     * Passes the group id plus whether the group is in HOF mode, so the listener can query members
     * for that group.
     */
    private fun memberOnQueryListener(familyGroupCell: FamilyGroupCell): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).onMembersRequested(
            familyGroupCell.id,
            familyGroupCell.pageMode == PageMode.HOF
        )
    }

    private fun memberNotificationListener(cell: MemberNotificationCell):
            View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).fragment.apply {
            // Each click subscribes a new observer bound to the view's lifecycle, so it is dropped
            // when the fragment's view is destroyed.
            myFamilyViewModel.memberReadNotif(cell.id).observe(
                viewLifecycleOwner,
                Observer(MyFamilyFragmentCloseMemberNotification(this, cell))
            )
        }
    }

    private fun createGroupButtonListener(
        item: CreateGroupButtonCell
    ): View.OnClickListener = View.OnClickListener {
        // Clicks are ignored while the button is in the MAX_GROUP state; no event is logged and no
        // screen opens.
        if (item.state != CreateGroupButtonCell.State.MAX_GROUP) {
            (epoxyListener as MyFamilyListener).apply {
                fragment.firebaseHelper.logSimpleEvent("family_group_create_group_button")

                val context = fragment.requireContext()
                // Opens FamilyIntroActivity with the fixed arguments true and null.
                fragment.startActivity(FamilyIntroActivity.newIntent(context, true, null))
            }
        }
    }

    private fun memberClickListener(item: MemberCell): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).apply {
            val bundle = Bundle()
            bundle.putSerializable("MEMBER_CELL_DATA", item)
            // The whole member cell travels as a Serializable under MEMBER_CELL_DATA, together
            // with the flag true.
            val memberDetailFragment = MemberDetailFragment.newInstance(bundle, true)
            UiUtils.addFragmentToBackStack(
                fragment.requireActivity().supportFragmentManager,
                memberDetailFragment, android.R.id.content,
                "MemberDetailFragment"
            )
        }
    }

    /**
     * Does the same as revealOptionsListener, keyed by the placeholder's id.
     */
    private fun addMemberButtonListener(item: NoMemberCell): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).loadGroupContacts(item.id)
    }

    /**
     * Tapping add-member on a group row loads contacts for that group's id.
     */
    private fun revealOptionsListener(familyGroupCell: FamilyGroupCell): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).loadGroupContacts(familyGroupCell.id)
    }

    // Opens card management for the family group whose id matches the given cell.
    fun onFamilyGroupListManageCardsClick(
        headerModels: List<FamilyGroupBindingModel_>,
        item: BaseCell,
        fragment: EpoxyFamilyController
    ) {
        // Matches by comparing the clicked cell's id with each group's id; if no group matches,
        // nothing happens.
        headerModels.firstOrNull { it.data().id == item.id }?.let {
            (fragment.epoxyListener as MyFamilyListener).apply {
                val groupInfoCell = it.data()
                // The parameter named fragment is this controller, so fragment1 is the screen
                // fragment reached through its listener.
                val fragment1 = fragment.epoxyListener.fragment
                fragment1.apply {
                    val bundle = Bundle()
                    bundle.putSerializable("GROUP_CELL_DATA", groupInfoCell)
                    val fragment2 = ManageCardsFragment.newInstance(bundle)
                    UiUtils.addFragmentToBackStack(
                        requireActivity().supportFragmentManager,
                        fragment2, android.R.id.content,
                        "ManageCardsFragment"
                    )
                }
            }
        }
    }

    /**
     * Accepting goes straight to the listener, while declining is handled here through the view
     * model.
     */
    private fun acceptInvitationListener(cell: GroupInvitationCell): View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).acceptInvitation(cell)
    }

    private fun declineInvitationListener(cell: GroupInvitationCell):
            View.OnClickListener = View.OnClickListener {
        (epoxyListener as MyFamilyListener).apply {
            fragment.firebaseHelper.logSimpleEvent("family_group_member_reject_invite")
            val viewModel = fragment.myFamilyViewModel
            val accountUtil = fragment.accountUtil
            // Passes false along with accountUtil's mobile number, and reacts to the result
            // through an observer tied to the view's lifecycle.
            viewModel.acceptRejectInvite(false, cell, accountUtil.mobileNumber)
                .observe(fragment.viewLifecycleOwner, Observer(MyFamilyFragmentDeclineInvitation(fragment, cell)))
        }
    }

    private fun ccCardClickListener(abtCcCardCell: AbtCcCardCell): View.OnClickListener = View.OnClickListener {
        val listener = (epoxyListener as MyFamilyListener)
        // Card-detail requests carry both the card entity and its group id, the same as for plain
        // cards.
        listener.openCardDetail(abtCcCardCell.cardEntity, abtCcCardCell.groupId)
    }

    private fun openCardDetailListener(abtCardCell: AbtCardCell): View.OnClickListener = View.OnClickListener {
        val listener = (this@EpoxyFamilyController.epoxyListener as MyFamilyListener)
        // Uses the same openCardDetail call as the CC-card listener.
        listener.openCardDetail(abtCardCell.cardEntity, abtCardCell.groupId)
    }

    /**
     * Sorts by describePriority. All three selectors use the same key, so ties keep their input
     * order. For example, statuses PENDING, unknown, ACCEPTED give keys 1, -1, 0 and sort as
     * unknown, ACCEPTED, PENDING.
     */
    private fun sortMemberByPriority(sortedNameList: List<MemberBindingModel_>) =
        sortedNameList.sortedWith(compareBy({ describePriority(it) }, { describePriority(it) },
            { describePriority(it) })
        )
    /**
     * Returns the status's index in ACCEPTED, PENDING, NO_TALRITIX_ACCOUNT order, e.g. 1 for
     * PENDING. Any other status gives -1 and sorts ahead of ACCEPTED.
     */
    private fun describePriority(model: MemberBindingModel_) =
        listOf(ResponseStatus.ACCEPTED.status, ResponseStatus.PENDING.status, ResponseStatus.NO_TALRITIX_ACCOUNT.status).indexOf(model.data().status)
}
