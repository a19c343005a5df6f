/*
 * Dagger module holding the car-list view that HasCarFragment passes to its component.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import dagger.Module

@Module
class HasCarModule(val view: HasCarContract.View) {
}
