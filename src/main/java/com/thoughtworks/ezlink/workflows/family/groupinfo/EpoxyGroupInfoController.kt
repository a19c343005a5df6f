/*
 * Builds the group info list with Epoxy from four inputs: member cells, a pair of header cells,
 * the group name cell and the group image cell. Rows are added in a fixed order: image, name,
 * head-of-family header, head-of-family members, member header with its add button, then the other
 * members. Each click handler casts listener to GroupInfoEpoxyListener to reach its fragment and
 * view model, so any other listener type throws ClassCastException on the first click. Clicks open
 * a bottom sheet for the image, an edit-name fragment, or the add-member sheet, which is replaced
 * by an error bar when the group is full.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.Typed4EpoxyController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.GroupInfoGroupImageBindingModel_
import com.thoughtworks.ezlink.GroupInfoGroupNameBindingModel_
import com.thoughtworks.ezlink.GroupInfoHofHeaderBindingModel_
import com.thoughtworks.ezlink.GroupInfoMemberBindingModel_
import com.thoughtworks.ezlink.GroupInfoMemberHeaderBindingModel_
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.editname.EditNameFragment
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class EpoxyGroupInfoController(val listener: EpoxyGroupInfoListener) :
        Typed4EpoxyController<List<GroupInfoMemberCell>, Pair<GroupInfoMemberHeaderCell, HOFHeaderCell>, GroupNameCell, GroupImageCell>() {
    /**
     * Runs again whenever the controller receives a new set of all four inputs, so each rebuild
     * reflects only the data passed in that call.
     */
    public override fun buildModels(
            data1: List<GroupInfoMemberCell>,
            data2: Pair<GroupInfoMemberHeaderCell, HOFHeaderCell>,
            data3: GroupNameCell,
            data4: GroupImageCell
    ) {

        // Splits the cells on isHOF while keeping their original order. Ids come from cell.number,
        // so two cells with the same number give duplicate model ids, which Epoxy rejects by
        // default.
        val memberCells = data1.filterNot { it.isHOF }.map { cell ->
            GroupInfoMemberBindingModel_()
                    .data(cell)
                    .id(cell.number)
                    .onClickMember(View.OnClickListener {
                        (listener as GroupInfoEpoxyListener).onMemberClicked(cell)
                    })
        }
        // Head-of-family rows use the same binding and click behaviour as member rows but are kept
        // separate so they sit under their own header.
        val hofCells = data1.filter { it.isHOF }.map { cell ->
            GroupInfoMemberBindingModel_()
                    .data(cell)
                    .id(cell.number)
                    .onClickMember(View.OnClickListener {
                        (listener as GroupInfoEpoxyListener).onMemberClicked(cell)
                    })
        }

        // The fixed string ids keep the header rows stable across rebuilds, so Epoxy updates them
        // in place.
        GroupInfoGroupImageBindingModel_()
                .data(data4)
                .id("groupImage")
                .onClickGroupImage(View.OnClickListener {
                    onGroupImageClick()
                })
                .addTo(this@EpoxyGroupInfoController)
        GroupInfoGroupNameBindingModel_()
                .id("GroupName")
                .data(data3)
                .onClickGroupName(View.OnClickListener {
                    onGroupNameClick()
                })
                .addTo(this@EpoxyGroupInfoController)
        GroupInfoHofHeaderBindingModel_()
                .data(data2.second)
                .id("hof header")
                .addTo(this@EpoxyGroupInfoController)
        // Head-of-family rows go before the member header, so they are never mixed with the other
        // members.
        hofCells.forEach { it.addTo(this@EpoxyGroupInfoController) }
        GroupInfoMemberHeaderBindingModel_()
                .data(data2.first)
                .id("Header")
                .onClickAddMember(View.OnClickListener {
                    onAddMemberClick()
                })
                .addTo(this@EpoxyGroupInfoController)
        memberCells.forEach { it.addTo(this@EpoxyGroupInfoController) }
    }

    // Shows the bottom sheet for taking or picking a new group image
    fun onGroupImageClick() {
        val fragment = (listener as GroupInfoEpoxyListener).fragment
        val dialog = BottomSheetDialog(fragment.requireContext())
        dialog.setContentView(R.layout.bottomsheet_upload_group_image)
        // The document upload option is hidden, which leaves take photo, gallery and cancel.
        dialog.findViewById<TextView>(R.id.upload_doc)?.visibility = View.GONE
        dialog.show()
        // The fragment gets the dialog handle along with each chosen action; cancel only dismisses
        // the sheet.
        dialog.findViewById<TextView>(R.id.take_photo)?.setOnClickListener {
            fragment.takePhoto(dialog)
        }
        dialog.findViewById<TextView>(R.id.choose_from_gallery)?.setOnClickListener {
            fragment.chooseFromGallery(dialog)
        }
        dialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Places EditNameFragment into the activity's content view via UiUtils.addFragment under the
     * tag "EditNameFragment", passing the view model's current group name and id.
     */
    fun onGroupNameClick() {
        val fragment = (listener as GroupInfoEpoxyListener).fragment
        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
        UiUtils.addFragment(supportFragmentManager,
                EditNameFragment.newInstance(fragment.viewModel.groupName, fragment.viewModel.groupId, true),
                android.R.id.content, "EditNameFragment")
    }

    // Opens the add member sheet, or warns when the group is already full
    fun onAddMemberClick() {
        val fragment = (listener as GroupInfoEpoxyListener).fragment
        // The head of family is not counted. With maxMemberSize 4, a list of the head plus 3
        // others gives 3 < 4, so the sheet opens; with 4 others it gives 4 < 4, which is false, so
        // the error bar is shown.
        val members = fragment.viewModel.members.filterNot { it.isHof }
        if (members.size < fragment.maxMemberSize) {
            // The contacts permission is only checked here, not requested, and the result is
            // passed to the sheet as a flag.
            val isAllowReadContact = ContextCompat.checkSelfPermission(fragment.requireActivity(),
                    "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
            val bundle = Bundle()
            bundle.putBoolean("IS_ALLOW_READ_CONTACT", isAllowReadContact)
            bundle.putString("GROUP_ID", fragment.viewModel.groupId)
            val addFamilyMemberFragment = AddFamilyMemberFragment()
            addFamilyMemberFragment.arguments = bundle
            // The sheet is shown through the parent fragment manager.
            addFamilyMemberFragment.show(fragment.parentFragmentManager, "AddFamilyMemberFragment")
        } else {
            // The error bar is attached to the activity's content root, and the message includes
            // the maximum member count.
            val group = fragment.requireActivity().window.decorView
                    .findViewById<View>(android.R.id.content) as ViewGroup
            NotificationBarsView.showErrorMessages(group,
                    arrayOf(fragment.getString(R.string.member_size_exceeded_note, fragment.maxMemberSize)))
        }
    }
}
