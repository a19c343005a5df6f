package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * This specifies the contract between the view and the presenter.
 */
interface AbtCardDetailContract {

    /**
     * The members are the calls the presenter and the view make on each other.
     */
    interface View {
        fun setStatusBarTheme(isDark: Boolean)
        fun updateCardStatusVisibility(isBlockCard: Boolean)
        fun showEditCardNameDialog(can: String?, isNewAdded: Boolean)
    }

    interface Presenter : BasePresenter {
        fun loadData()
        fun removeTemporaryCard()
    }
}
