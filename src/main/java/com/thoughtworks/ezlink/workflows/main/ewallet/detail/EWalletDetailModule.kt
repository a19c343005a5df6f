package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import androidx.activity.result.ActivityResultRegistry
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import dagger.Module

/** Gives the component the screen, the wallet it shows and the registry its KYC helper launches from. */
@Module
class EWalletDetailModule(
    val view: EWalletDetailContract.View,
    val walletEntity: EWalletEntity,
    val registry: ActivityResultRegistry
)
