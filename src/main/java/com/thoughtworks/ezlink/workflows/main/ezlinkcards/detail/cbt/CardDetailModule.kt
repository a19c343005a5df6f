/*
 * Carries the values the factories read directly: the view, the result registry, the NFC flag and
 * an optional card entity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import androidx.activity.result.ActivityResultRegistry
import com.thoughtworks.ezlink.models.card.CardEntity
import dagger.Module

@Module
class CardDetailModule(
    val view: CardDetailContract.View,
    val activityResultRegistry: ActivityResultRegistry,
    val isNfcEnabled: Boolean,
    val cardEntity: CardEntity?,
)
