/*
 * Sends an accept request for a family group invitation from inside a liveData block. It emits
 * Loading, then Success with the server response or Error with the thrown exception. The request
 * carries the chosen card ids, the model's groupId, the name from the join attributes and the
 * mobile number.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import androidx.lifecycle.LiveDataScope
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse
import kotlinx.coroutines.rx2.await

internal suspend fun LiveDataScope<Result<AcceptRejectInvitationResponse>>.acceptRejectInvitation(
    selectedCardIds: List<String>,
    model: JoinFamilyGroupViewModel,
    mobileNo: Int
) {
    emit(Result.Loading)
    try {
        // When the attribute LiveData holds no value, the name falls back to an empty string;
        // await throws on a failed call, which lands in the catch.
        val response = model.dataSource.acceptRejectInvitation(
            AcceptRejectInvitationRequest(
                selectedCardIds,
                true,
                model.groupId,
                model.joinAttributeLiveData.value?.yourName ?: "",
                mobileNo
            )
        ).await()
        emit(Result.Success(response))
    } catch (e: Exception) {
        emit(Result.Error(e))
    }
}
