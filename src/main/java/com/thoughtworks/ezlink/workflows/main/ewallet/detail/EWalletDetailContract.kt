package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity

/** The wallet detail screen: its balance, its transaction pages and their errors. */
class EWalletDetailContract {

    interface Presenter : BasePresenter

    interface View {
        fun showErrorSnackbar(errorCode: Int, message: String?)

        fun setProgressVisible(visible: Boolean)

        fun updateBalance(entity: EWalletEntity?)
    }
}
