package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import dagger.Module

/**
 * Only carries the view, which the fragment passes on to the presenter.
 */
@Module
class PaymentPreferenceModule(val view: PaymentPreferenceContract.View)
