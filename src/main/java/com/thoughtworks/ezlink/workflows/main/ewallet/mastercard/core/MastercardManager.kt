package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.UploadPORResponse
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import kotlinx.coroutines.rx2.await
import okhttp3.MultipartBody

/**
 * The prepaid card screens' access to the identity check and the proof-of-residence upload.
 * Each screen calls register() with its sources before using it; the last registration wins.
 */
object MastercardManager {
    private lateinit var mockDataSource: MockDataSource
    private lateinit var dataSource: DataSource
    private lateinit var schedulerProvider: BaseSchedulerProvider

    @JvmStatic
    fun register(mockDataSource: MockDataSource, dataSource: DataSource, schedulerProvider: BaseSchedulerProvider) {
        this.mockDataSource = mockDataSource
        this.dataSource = dataSource
        this.schedulerProvider = schedulerProvider
    }

    /** Loading, then the identity check's status or its error. */
    fun getKycStatus(): LiveData<Result<KycStatusResponse>> = liveData {
        emit(Result.Loading)
        try {
            emit(Result.Success(mockDataSource.getKycStatus().subscribeOn(schedulerProvider.io()).await()))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /** Sends the proof-of-residence file; a failure is thrown as the source raised it. */
    suspend fun uploadPORFile(part: MultipartBody.Part): UploadPORResponse = dataSource.uploadDocument(part).await()
}
