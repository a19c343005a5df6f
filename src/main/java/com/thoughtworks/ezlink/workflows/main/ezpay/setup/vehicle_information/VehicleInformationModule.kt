/*
 * Carries the view and the optional register request that the fragment passes to
 * VehicleInformationPresenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information

import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest

import dagger.Module

@Module
class VehicleInformationModule constructor(val view: VehicleInformationContract.View,
                                           val ezPayRegisterRequest: EZPayRegisterRequest?)
