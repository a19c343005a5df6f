package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * Contract for payment option page
 */
interface PaymentOptionContract {
    /**
     * Marker interface only; the fragment reaches back through the presenter's view by casting it
     * to PaymentOptionFragment.
     */
    interface View

    interface Presenter : BasePresenter
}
