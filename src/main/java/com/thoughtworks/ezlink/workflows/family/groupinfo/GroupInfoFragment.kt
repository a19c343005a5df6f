/*
 * Shows one family group's picture, name and members in an Epoxy list and runs the group's edits.
 * onCreate copies the arguments and the member limit into the view model. onViewCreated builds the
 * name and picture cells and calls loadMembers, which rebuilds the member cells and hands every
 * cell to the controller. A new picture, a removal or a withdrawn invitation ends in another
 * loadMembers, while deleting or leaving the group pops the screen. Every request's observer shows
 * the progress bar while its result is Loading and passes failures to ErrorUtils with a
 * GroupInfoMenuListener numbered by request.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.RemoveMemberEvent
import com.thoughtworks.ezlink.data.source.eventbus.WithdrawInvitationEvent
import com.thoughtworks.ezlink.models.family.DeleteGroupResponse
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.models.family.RemoveMemberResponse
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Group info of one family group: its picture and name (the head of family changes them), the head
 * of family and the members. The head of family removes members, withdraws invitations and deletes
 * the group; a member leaves it. Arguments: groupId, familyName, groupImage, is_hof.
 */
class GroupInfoFragment : Fragment() {
    /**
     * Created on first use with requireContext, so it must not be read before the fragment is
     * attached.
     */
    internal val viewModel: GroupInfoViewModel by lazy {
        ViewModelProvider(this, GroupInfoViewModelFactory(requireContext()))[GroupInfoViewModel::class.java]
    }
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (2) from a camera shot (1).
     */
    val galleryRequestCode = 2
    private val cameraRequestCode = 1
    /**
     * The limit shown beside the member count in the header; it stays 5 when the stored config is
     * null or empty.
     */
    var maxMemberSize = 5
    private lateinit var epoxyController: EpoxyGroupInfoController

    fun getGroupInfoViewModel(): GroupInfoViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys become empty strings, and a missing is_hof reads false, which gives
            // MEMBER mode.
            viewModel.groupId = it.getString("groupId", "")
            viewModel.groupName = it.getString("familyName", "")
            viewModel.groupImage = it.getString("groupImage", "") ?: ""
            viewModel.pageMode = if (it.getBoolean("is_hof")) PageMode.HOF else PageMode.MEMBER
        }
        val config = (requireContext().applicationContext as TalriTixApplication).appComponent
            .userProfileDataSource.familyFeatureConfigResponse
        // Example: a config with groupMaxNoOfMember 6 sets maxMemberSize to 5.
        if (!config.isNullOrEmpty()) {
            // The head of family takes one of the group's places.
            maxMemberSize = Gson().fromJson(config, FamilyFeatureConfigResponse::class.java).groupMaxNoOfMember.toInt() - 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_group_info)
        toolbar.setOnMenuItemClickListener(GroupInfoMenuListener(this, 0))
        epoxyController = EpoxyGroupInfoController(GroupInfoEpoxyListener(this))
        view.findViewById<EpoxyRecyclerView>(R.id.rv_group_info).setController(epoxyController)
        // These cells must exist before loadMembers, whose success branch passes them to setData
        // together with the member cells.
        viewModel.groupNameCell = GroupNameCell(viewModel.groupName, viewModel.isHofMode())
        viewModel.groupImageCell = GroupImageCell(viewModel.groupImage, null, viewModel.isHofMode())
        loadMembers()
    }

    fun loadMembers() {
        // Each call observes a fresh LiveData from getMembers, scoped to the view lifecycle, so it
        // must run while the view exists and stops when the view is destroyed.
        viewModel.getMembers().observe(viewLifecycleOwner) { result ->
            UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
            when (result) {
                is Result.Success -> {
                    // Replaces rather than appends, so a reload leaves only the latest members.
                    viewModel.members.clear()
                    viewModel.members.addAll(result.data)
                    val me = (requireContext().applicationContext as TalriTixApplication).appComponent.accountUtil.mobileNumber
                    // A row counts as yours only when its mobileNo equals the signed-in number
                    // exactly; a null inviteUuid becomes an empty string, and index records the
                    // row's position.
                    val cells = result.data.mapIndexed { index, member ->
                        GroupInfoMemberCell(
                            member.mobileNo, member.memberDisplayName, viewModel.groupId, viewModel.groupName,
                            member.mobileNo, member.status, member.isHof, member.mobileNo == me, viewModel.pageMode,
                            member.inviteUuid ?: "", member.inviteExpiryIn, member.cardCount, index
                        )
                    }
                    viewModel.ownMobileNo = me.toIntOrNull() ?: 0
                    // The head of family is left out of the count: four rows with one head give 3,
                    // shown against maxMemberSize as (3, 5).
                    val memberCount = cells.count { !it.isHOF }
                    viewModel.headerCells = Pair(
                        GroupInfoMemberHeaderCell(memberCount, viewModel.isHofMode(), Pair(memberCount, maxMemberSize)),
                        HOFHeaderCell()
                    )
                    // Within this fragment the controller gets data only here, so changes meant to
                    // show on screen end with loadMembers.
                    epoxyController.setData(cells, viewModel.headerCells, viewModel.groupNameCell, viewModel.groupImageCell)
                }
                is Result.Error -> ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 0), true)
                else -> Unit
            }
        }
    }

    fun takePhoto(dialog: BottomSheetDialog) {
        launchCamera()
        dialog.dismiss()
    }

    /**
     * Both pickers return through onActivityResult; the chooser offers any app that can return an
     * image.
     */
    fun chooseFromGallery(dialog: BottomSheetDialog) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode)
        dialog.dismiss()
    }

    fun launchCamera() {
        // With no output location, the camera returns a small Bitmap under the extra "data", which
        // onActivityResult reads.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing result Intent ends here with no upload.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bytes = when (requestCode) {
            // Gallery: reads every byte behind the returned content URI; a null URI or stream
            // yields null and no upload.
            galleryRequestCode -> data.data?.let { requireContext().contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }
            cameraRequestCode -> (data.extras?.get("data") as? Bitmap)?.let {
                // Camera: re-encodes the Bitmap as JPEG at quality 90.
                ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray()
            }
            else -> null
        } ?: return
        // Both sources are sent as one multipart form field named group_image, with file name
        // group.jpg and type image/jpeg.
        val part = MultipartBody.Part.createFormData("group_image", "group.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
        viewModel.updateGroupImage(part).observe(viewLifecycleOwner) { result ->
            UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
            if (result is Result.Success) {
                viewModel.groupImage = result.data.displayImgUrl ?: ""
                // The new cell also carries the result's URI, if any, and passes true where
                // onViewCreated passes isHofMode(); loadMembers then redraws it.
                viewModel.groupImageCell = GroupImageCell(viewModel.groupImage, data.data, true)
                loadMembers()
            } else if (result is Result.Error) {
                ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 1), true)
            }
        }
    }

    /**
     * Returns a new observer per call; success leaves the screen, and failures go to ErrorUtils
     * with listener number 2 (leaving uses 3).
     */
    fun deleteGroupObserver() = Observer<Result<DeleteGroupResponse>> { result ->
        UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
        if (result is Result.Success) requireActivity().onBackPressed()
        else if (result is Result.Error) ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 2), true)
    }

    fun leaveGroupObserver() = Observer<Result<RemoveMemberResponse>> { result ->
        UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
        if (result is Result.Success) requireActivity().onBackPressed()
        else if (result is Result.Error) ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 3), true)
    }

    fun removeMemberObserver(name: String) = Observer<Result<RemoveMemberResponse>> { result ->
        UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
        if (result is Result.Success) {
            // Posts the removed member's name on the app event bus for its subscribers, then
            // reloads the list.
            eventBus().subject.onNext(RemoveMemberEvent(name))
            loadMembers()
        } else if (result is Result.Error) {
            ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 4), true)
        }
    }

    fun withdrawInviteObserver(name: String) = Observer<Result<WithdrawInvitationResponse>> { result ->
        UiUtils.setProgressVisible(requireActivity(), result is Result.Loading)
        if (result is Result.Success) {
            // Same pattern as removeMemberObserver: a WithdrawInvitationEvent with the name, then
            // a reload; errors use number 5.
            eventBus().subject.onNext(WithdrawInvitationEvent(name))
            loadMembers()
        } else if (result is Result.Error) {
            ErrorUtils.handleError(result.exception, GroupInfoMenuListener(this, 5), true)
        }
    }

    private fun eventBus() = (requireContext().applicationContext as TalriTixApplication).appComponent.eventBus

    private fun showError(error: String?) {
        // Shows the message over the activity's content view, falling back to the system_error
        // string when the message is null.
        val root = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showErrorMessages(root, arrayOf(error ?: getString(R.string.system_error)))
    }

    /**
     * Error callbacks by request; each shows only the message, and resTitle plays no part.
     */
    fun handleGetMembersError(resTitle: Int?, error: String?) = showError(error)
    fun handleActivityResultError(resTitle: Int?, error: String?) = showError(error)
    fun handleDeleteLeaveError(resTitle: Int?, error: String?) = showError(error)
    fun handleLeaveError(resTitle: Int?, error: String?) = showError(error)
    fun handleRemoveMemberError(resTitle: Int?, error: String?) = showError(error)
    fun handleWithdrawInviteError(resTitle: Int?, error: String?) = showError(error)
}
