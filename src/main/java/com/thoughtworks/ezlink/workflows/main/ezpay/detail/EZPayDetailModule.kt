/*
 * Dagger module carrying the detail view and entity into the presenter's component.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import com.thoughtworks.ezlink.models.payment.EZPayEntity
import dagger.Module

@Module
class EZPayDetailModule(val view: EZPayDetailContract.View,
                        val entity: EZPayEntity?)
