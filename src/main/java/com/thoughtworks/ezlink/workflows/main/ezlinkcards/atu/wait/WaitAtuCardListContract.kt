package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import androidx.activity.result.ActivityResultRegistry
import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

interface WaitAtuCardListContract {
    interface View {
        /**
         * The presenter hands this registry to KycHelper, which launches KYC through it.
         */
        fun getActivityResultRegistry(): ActivityResultRegistry

        fun setupKycAtu()
    }

    interface Presenter : BasePresenter {
        val kycHelper: KycHelper

        /** Checks the user's KYC status, then goes on to ATU setup or to KYC first. */
        fun handleActionToKyc()

        suspend fun getCardFromLocal(canId: String): Result<CardEntity>
    }
}
