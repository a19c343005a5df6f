/*
 * Wraps two DataSource calls as suspend functions. Each call awaits its Rx source for a single
 * value and folds either that value or any thrown Exception into a Result, so callers branch on
 * Success or Error instead of catching.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.family.GetFamilyMemberTransitConsentResponse
import kotlinx.coroutines.rx2.await

class MemberDetailRepository(private val dataSource: DataSource) {


    suspend fun getCardDetail(
        email: String,
        memberId: String
    ): Result<CardDetailEntity> {
        return try {

            // await() suspends until the Rx source emits, and an error it signals is rethrown here
            // so the catch below turns it into Result.Error.
            val response = dataSource.fetchAccount(email, memberId).await()
            Result.Success(response)
        } catch (error: Exception) {
            Result.Error(error)
        }
    }

    /**
     * Here the member is identified by an Int, unlike the String memberId that getCardDetail
     * takes.
     */
    suspend fun getFamilyMemberTransitConsent(memberId: Int): Result<GetFamilyMemberTransitConsentResponse> {
        return try {
            val response = dataSource.getMemberTransitConsent(memberId).await()
            Result.Success(response)
        } catch (error: Exception) {
            Result.Error(error)
        }
    }


}
