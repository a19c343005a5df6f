/*
 * Holds the create-group form state and submits it. The LiveData from createGroup emits Loading,
 * then either Success with the server response or Error with the caught exception. It reads the
 * group name, your name and mobile number from groupCreation when the coroutine runs.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.CreateGroupResponse
import kotlinx.coroutines.rx2.await
import okhttp3.MultipartBody

class CreateGroupViewModel(
    private val dataSource: DataSource,
    accountUtil: AccountUtil
) : ViewModel() {

    val groupCreation = MutableLiveData<GroupCreation>()

    init {
        // The starting state is input step 1 with no fields valid and no image. toInt throws here,
        // while the ViewModel is being built, if the account's mobile number is not a decimal that
        // fits in an Int.
        groupCreation.value = GroupCreation(
            1,
            false,
            false,
            false,
            null,
            "",
            "",
            accountUtil.getMobileNumber().toInt()
        )
    }

    fun createGroup(image: MultipartBody.Part?) = liveData<Result<CreateGroupResponse>> {
        emit(Result.Loading)
        try {
            emit(
                Result.Success(
                    dataSource.createGroup(
                        image, groupCreation.value?.groupName, groupCreation.value?.yourName,
                        groupCreation.value?.mobileNo
                    ).await()
                )
            )
        } catch (ex: Exception) {
            emit(Result.Error(ex))
        }
    }
}
