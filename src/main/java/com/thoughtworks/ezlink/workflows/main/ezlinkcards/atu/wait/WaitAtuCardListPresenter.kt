/*
 * Backs WaitAtuCardsActivity. It reads cards from DataSource for coroutine callers and starts the
 * KYC status check, which HandleActionToKycCallback then handles.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import kotlinx.coroutines.rx2.await

class WaitAtuCardListPresenter(
    val view: WaitAtuCardListContract.View,
    val dataSource: DataSource,
    schedulerProvider: BaseSchedulerProvider
) : WaitAtuCardListContract.Presenter {

    /**
     * Built along with the presenter, so the view's activity result registry must already be
     * available when the presenter is constructed.
     */
    override val kycHelper = KycHelper(dataSource, schedulerProvider, view.getActivityResultRegistry())

    override suspend fun getCardFromLocal(canId: String): Result<CardEntity> {
        return try {
            // Takes the first emission of getCard. An empty source or any other exception comes
            // back as Result.Error instead of being thrown.
            val card: CardEntity = dataSource.getCard(canId).firstOrError().await()
            Result.Success(card)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override fun handleActionToKyc() {
        // HandleActionToKycCallback hides the progress again once the status is known.
        UiUtils.setProgressVisible(view as WaitAtuCardsActivity, true)
        kycHelper.checkKycStatus(HandleActionToKycCallback(this))
    }
}
