/*
 * Dagger module that only carries the screen's view to the presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main

import dagger.Module

@Module
class EZPayMainModule(@JvmField val view: EZPayMainContract.View)
