package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import io.reactivex.Single

/** The identity-check source the prepaid card screens read through; each call goes to the wrapped source. */
class MockDataSource(private val dataSource: DataSource) {
    fun getKycStatus(): Single<KycStatusResponse> = dataSource.getKycStatus()
}
