/*
 * Builds the stored-value card top-up screen on the shared base fragment. onCreate takes
 * dependencies from the app component, creates a CbtTopupPresenter for the card number and then
 * gives it the card. newInstance packs the card number and the card into the fragment's arguments.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import android.os.Bundle
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

/** The top-up of a stored-value (CBT) card: amount and source of funds, then the payment. */
class CbtTopupFragment : BaseTopupFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (requireContext().applicationContext as TalriTixApplication).appComponent
        firebaseHelper = component.firebaseHelper()
        // A missing card number becomes an empty string. The literal true is a constructor flag
        // that the ABT presenter's constructor does not take.
        presenter = CbtTopupPresenter(
            this, component.dataSource(), component.schedulerProvider(), component.accountUtil(),
            component.userProfileDataSource(), canId ?: "", true, firebaseHelper, component.sofHelper()
        )
        (presenter as CbtTopupPresenter).card = card
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the presenter after the base class has handled it.
        presenter.onPause()
    }

    /**
     * Left empty, so this screen never shows the ride-bus tip.
     */
    override fun showRideBusTip(show: Boolean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(card: CardEntity): CbtTopupFragment = CbtTopupFragment().apply {
            arguments = Bundle().apply {
                // Uses the same argument keys as the ABT screen's newInstance.
                putString("arg_can_id", card.can)
                putParcelable("card_entity", card)
            }
        }
    }
}
