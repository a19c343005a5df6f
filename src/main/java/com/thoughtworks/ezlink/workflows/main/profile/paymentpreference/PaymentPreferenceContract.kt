/*
 * Pairs the payment preference view and presenter; both interfaces are empty.
 */
package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import com.thoughtworks.ezlink.base.BasePresenter

interface PaymentPreferenceContract {
    interface View {}

    interface Presenter : BasePresenter {}
}
