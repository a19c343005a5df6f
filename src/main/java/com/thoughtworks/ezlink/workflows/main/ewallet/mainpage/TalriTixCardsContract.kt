package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage

import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper

/**
 * The "My cards" page of the home tab: the user's cards, e-wallet tile, home banners and actions.
 */
interface TalriTixCardsContract {

    interface View {
        fun showItems(items: List<TalriTixItemWrapper>)

        fun setRefreshing(refreshing: Boolean)

        fun setProgressVisible(visible: Boolean)

        fun showErrorBanner(errCode: Int, errMsg: String)

        fun navigateToAddCard()
    }

    interface Presenter {
        fun start()

        fun stop()

        fun refreshAll()
    }
}
