/*
 * Turns DataSource's Rx calls into suspend functions: each one awaits the source's result and
 * returns Result.Success, or returns Result.Error if any Exception is thrown while awaiting.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.model

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.AddFamilyMemberRequest
import kotlinx.coroutines.rx2.await

class FamilyMemberRepository(val dataSource: DataSource) {
    suspend fun addMemberImpl(request: AddFamilyMemberRequest?) =
        try {
            // await suspends until the Rx source finishes and rethrows its failure here, where the
            // catch turns it into Result.Error.
            val response = dataSource.addFamilyMembers(request).await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    suspend fun getMembers(ip: String?) =
        try {
            val response = dataSource.getFamilyMembers(ip).await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }

    /**
     * The declared return type is Any, so callers must cast to Result, whereas the other methods
     * keep their inferred Result type.
     */
    suspend fun refreshCard(): Any {
        return try {
            val response = dataSource.refreshCards().await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun checkAccountImpl(body: String?) = try {
        val response = dataSource.checkAccount(body).await()
        Result.Success(response)
    } catch (e: Exception){
        Result.Error(e)
    }
}
