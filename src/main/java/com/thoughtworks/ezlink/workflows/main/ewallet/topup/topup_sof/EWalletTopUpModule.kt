/*
 * Dagger module that carries the top-up view, a possibly null wallet entity and a possibly null
 * Firebase helper. It declares no provider methods.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.FirebaseHelper

import dagger.Module

@Module
class EWalletTopUpModule(val view: EWalletTopUpContract.View, val entity: EWalletEntity?, val firebaseHelper: FirebaseHelper?) {
}
