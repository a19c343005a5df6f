package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import android.content.Context
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse

/** The card top-up screen (BaseTopupFragment and its ABT/CBT screens) and its presenters. */
interface BaseTopupContract {
    interface View {
        fun getContext(): Context?
        fun showCard(card: CardEntity)
        /** The blocking progress while a payment or a status check runs. */
        fun showProgress()
        fun hideProgress()
        fun showPaylahProcessing()
        fun openPaylah(response: PaylahCheckoutResponse)
        /** The card's balance once a top-up has gone through. */
        fun showAvailableBalance(availableBalance: String?)
        fun showTopUpResult(card: CardEntity?)
        fun handleError(throwable: Throwable?)
        fun showRideBusTip(show: Boolean)
        fun onPaymentCancelled()
        fun onTopUpCompleted()
        fun onBiometricCancelled()
    }

    interface Presenter {
        fun start()
        fun attach()
        fun detach()
        fun onPause()
        /** Pays from the e-wallet with the PIN the user entered. */
        fun onCanIdChanged(canId: String)
        fun showSofSelector()
        fun setCardEntity(card: CardEntity?)
        fun setFamilyGroupTopup(familyGroupTopup: FamilyGroupTopup?)
        fun waitForPaylah()
        fun paylahCheckout()
    }

    /** Where a 3-D Secure payment stands. */
    interface ISofTopupResult {
        companion object {
            const val WEBVIEW_FINISHED = 1
        }
    }
}
