/*
 * Hands the list screen's view to the component's presenter.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list

import dagger.Module

@Module
class SOFListModule(@JvmField val view: SOFListContract.View)
