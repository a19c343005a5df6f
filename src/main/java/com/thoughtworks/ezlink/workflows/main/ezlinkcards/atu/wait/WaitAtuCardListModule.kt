/*
 * Dagger module that keeps the WaitAtuCardListContract.View it is built with.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import dagger.Module

@Module
class WaitAtuCardListModule(val view: WaitAtuCardListContract.View)
