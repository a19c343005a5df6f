package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * Neither View nor Presenter declares members beyond BasePresenter.
 */
interface EWalletTopUpContract {
    interface View
    interface Presenter : BasePresenter
}
