package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import androidx.activity.result.ActivityResultRegistry
import com.thoughtworks.ezlink.base.BasePresenter

interface WaitAtuCardListContract {
    interface View {
        /**
         * The presenter hands this registry to KycHelper, which launches KYC through it.
         */
        val activityResultRegistry: ActivityResultRegistry
    }

    interface Presenter : BasePresenter
}
