/*
 * Dagger module for the ABT card detail screen that holds the view, result registry, add-new-card
 * flag and card passed in at construction. Its one provider builds a new KycHelper from the
 * injected DataSource and scheduler provider plus the module's own activity result registry.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import androidx.activity.result.ActivityResultRegistry

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

import dagger.Module
import dagger.Provides

@Module
class AbtCardDetailModule(
    val view: AbtCardDetailContract.View,
    val activityResultRegistry: ActivityResultRegistry,
    val addNewCard: Boolean,
    val card: CardEntity?,
) {

    @Provides
    fun provideKycHeper(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider
    ): KycHelper {
        return KycHelper(
            dataSource,
            schedulerProvider,
            activityResultRegistry
        )
    }
}
