/*
 * Dagger module carrying the fragment's view and shared request into the reset-form component.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import com.thoughtworks.ezlink.models.ewallet.EWalletValidateRequest

import dagger.Module

@Module
class ResetPinFormModule(val view: ResetPinFormContract.View,
                         val request: EWalletValidateRequest)
