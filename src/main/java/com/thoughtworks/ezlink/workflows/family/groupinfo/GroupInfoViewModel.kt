/*
 * Holds the state of a family group info screen and wraps group actions on DataSource as LiveData.
 * Callers set groupId, pageMode and the cell fields, then observe one of the action methods. Each
 * call builds a fresh liveData block that, once observed, emits Loading and then either Success
 * with the awaited response or Error with the caught exception. Results are not cached, so calling
 * a method again starts a new request.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.DeleteGroupResponse
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse
import com.thoughtworks.ezlink.models.family.RemoveMemberResponse
import com.thoughtworks.ezlink.models.family.UpdateGroupNameImageResponse
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode
import kotlinx.coroutines.rx2.await
import okhttp3.MultipartBody

class GroupInfoViewModel(val dataSource: DataSource) : ViewModel() {
    var ownMobileNo: Int = 0
    var groupImage: String = ""
    /**
     * Defaults to MEMBER, so isHofMode returns false until the screen sets this to HOF.
     */
    var pageMode: PageMode = PageMode.MEMBER
    var groupId: String = ""
    var groupName: String = ""
    /**
     * getMembers does not fill this list, because its local val of the same name shadows it.
     */
    val members = ArrayList<GetFamilyMemberResponse>()

    var headerCells = Pair(GroupInfoMemberHeaderCell(0, false, Pair(0, 6)), HOFHeaderCell())
    var groupNameCell = GroupNameCell("", false)
    var groupImageCell = GroupImageCell("", null, false)

    fun isHofMode(): Boolean {
        return pageMode == PageMode.HOF
    }

    /**
     * groupId is read only when the block runs on first observation, so set it before observing;
     * leaveGroup and updateGroupImage depend on it the same way.
     */
    fun getMembers(): LiveData<Result<List<GetFamilyMemberResponse>>> = liveData {
        emit(Result.Loading)
        try {
            val members = dataSource.getFamilyMembers(groupId).await()
            emit(Result.Success(members))
        } catch (error: Exception) {
            emit(Result.Error(error))
        }
    }

    fun leaveGroup(mobileNo: Int): LiveData<Result<RemoveMemberResponse>> = liveData {
        emit(Result.Loading)
        try {
            val response = dataSource.removeMember(groupId, mobileNo).await()
            emit(Result.Success(response))
        } catch (error: Exception) {
            emit(Result.Error(error))
        }
    }

    /**
     * Uses the id argument rather than the groupId field.
     */
    fun deleteGroup(id: String): LiveData<Result<DeleteGroupResponse>> = liveData {
        emit(Result.Loading)
        try {
            val response = dataSource.deleteGroup(id).await()
            emit(Result.Success(response))
        } catch (error: Exception) {
            emit(Result.Error(error))
        }
    }

    fun updateGroupImage(
            image: MultipartBody.Part
    ): LiveData<Result<UpdateGroupNameImageResponse>> = liveData {
        emit(Result.Loading)
        try {
            val response = dataSource.updateGroupNameImage(groupId, image, "").await()
            emit(Result.Success(response))
        } catch (error: Exception) {
            emit(Result.Error(error))
        }
    }

    fun wtihdrawInvitation(
            inviteId: String,
            mobileNo: Int
    ): LiveData<Result<WithdrawInvitationResponse>> = liveData {
        emit(Result.Loading)
        try {
            // The data source takes mobileNo before inviteId, which is the reverse of this
            // method's parameter order.
            val response = dataSource.withdrawInvitation(mobileNo, inviteId).await()
            emit(Result.Success(response))
        } catch (error: Exception) {
            emit(Result.Error(error))
        }
    }
}
