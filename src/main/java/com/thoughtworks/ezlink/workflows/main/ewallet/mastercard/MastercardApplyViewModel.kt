/*
 * Loads the user's e-wallets and tokenizes a pay-by-wallet card, returning each call as LiveData
 * that emits Result.Loading and then Success or Error. Both use liveData builders that await Rx
 * sources from DataSource when observed. A successful tokenization also stores any signup bonus as
 * JSON through UserProfileDataSource and logs an analytics event, while a failure logs a different
 * one.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.models.payment.PbaTokenizeRequest
import com.thoughtworks.ezlink.models.payment.PbaTokenizeResponse
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import kotlinx.coroutines.rx2.await

class MastercardApplyViewModel(
    private val dataSource: DataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val firebaseHelper: FirebaseHelper,
) : ViewModel() {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the first read should come from a single thread.
     */
    private val mastercardManager: MastercardManager by lazy(LazyThreadSafetyMode.NONE) {
        MastercardManager
    }

    fun fetchEwallet(): LiveData<Result<List<EWalletEntity>>> = liveData {
        emit(Result.Loading)
        try {
            // firstOrError keeps only the first emission of the wallet stream. A stream that
            // completes empty throws, and the catch turns that into Result.Error.
            emit(Result.Success(dataSource.getEwallets().firstOrError().await()))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun tokenizePbaCard(
        kycStatusResponse: KycStatusResponse?,
        walletDetail: EWalletEntity?,
    ): LiveData<Result<PbaTokenizeResponse>> {
        // Both arguments are required. If either one is null, no request is sent and the caller
        // gets a single Result.Error.
        if (kycStatusResponse != null && walletDetail != null) {
            return liveData {
                emit(Result.Loading)
                try {
                    val resultResponse = dataSource.tokenizePba(
                        PbaTokenizeRequest(
                            kycStatusResponse.name ?: "",
                            walletDetail.ewalletId ?: "")
                    ).await()
                    // The bonus is saved before Success is emitted, so an observer reacting to
                    // success can already read it.
                    resultResponse.pbaSignupBonus?.run {
                        val pbaSignupBonusJson = Gson().toJson(this)
                        userProfileDataSource.setPbaSignupBonus(pbaSignupBonusJson)
                    }
                    emit(Result.Success(resultResponse))
                    firebaseHelper.logSimpleEvent("pbw_activation_success")
                } catch (e: Exception) {
                    emit(Result.Error(e))
                    firebaseHelper.logSimpleEvent("pbw_tokenization_failed")
                }
            }
        }
        return liveData {
            emit(Result.Error(Throwable()))
        }
    }

}
