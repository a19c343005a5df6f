/*
 * Each wallet payment call to the data source is wrapped as a suspend function that awaits the Rx
 * result. The result comes back as Result.Success, and any exception becomes Result.Error. The
 * request info given at construction ties these calls to one transaction. It selects the pay info
 * to fetch and supplies the reference id used for payment.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.ewallet.EWalletInfo
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletApplyPaymentRequest
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletApplyPaymentResultResponse
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.response.WalletPayInfoResp
import kotlinx.coroutines.rx2.await

class WalletPayInfoRepository(val dataSource: DataSource, val payRequestInfo: WalletPayRequestInfo) {

    /**
     *
     * @return Result<WalletPayInfoResp>
     */
    suspend fun fetchPayInfo(): Result<WalletPayInfoResp> {
        return try {
            val resp = dataSource.fetchWalletPayInfo(payRequestInfo).await()
            Result.Success(resp)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun fetchWalletInfo(): Result<EWalletInfo> {
        return try {
            val resp = dataSource.getEWalletInfo().await()
            Result.Success(resp)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Changes the caller's request in place by setting its reference id from payRequestInfo before
     * sending, so any id already on it is overwritten.
     */
    suspend fun payMerchant(request: WalletApplyPaymentRequest): Result<WalletApplyPaymentResultResponse> {
        request.apply {
            setTxnRefId(payRequestInfo.refId)
        }
        return try {
            val resp = dataSource.triggerWalletApplyPayment(request).await()
            Result.Success(resp)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Yields true once verification completes; a rejected or failed check comes back only as
     * Result.Error.
     */
    suspend fun verifyPin(pin:String): Result<Boolean> {
        return try {
            dataSource.verifyPin(pin).await()
            Result.Success(true)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}
