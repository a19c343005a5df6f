package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel

/**
 * View declares no members; Presenter adds the calls the top-up screen makes.
 */
interface EWalletTopUpContract {
    interface View
    interface Presenter : BasePresenter {
        fun onStart()
        fun updateSofSelection(sofModel: SofModel?)
        /** The retry page's button: loads the screen's data again. */
        fun retry() = onStart()
    }
}
