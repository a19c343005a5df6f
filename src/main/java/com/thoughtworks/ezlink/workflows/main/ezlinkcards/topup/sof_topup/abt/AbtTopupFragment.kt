package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.notification.StaticBannerView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException

/**
 * The top-up of an account-based (ABT) card: amount and source of funds, then the payment; the
 * card's new balance shows when it went through, a failed payment the failure page.
 */
class AbtTopupFragment : BaseTopupFragment() {
    @JvmField
    var tipView: StaticBannerView? = null

    @JvmField
    var topupTipView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (requireContext().applicationContext as TalriTixApplication).appComponent
        firebaseHelper = component.firebaseHelper()
        presenter = AbtTopupPresenter(
            this, component.dataSource(), component.schedulerProvider(), component.accountUtil(),
            component.userProfileDataSource(), canId ?: "", firebaseHelper, component.sofHelper()
        )
        (presenter as AbtTopupPresenter).card = card
    }

    override fun showRideBusTip(show: Boolean) {
        tipView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** A declined or failed card payment shows the failure page; other errors as on any top-up. */
    override fun handleError(throwable: Throwable?) {
        if (throwable is PaymentFailureException || throwable is StripeException) {
            hideProgress()
            showPage(AbtTopupFailFragment())
        } else {
            super.handleError(throwable)
        }
    }

    private fun showPage(page: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.container, page).commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(card: CardEntity): AbtTopupFragment = AbtTopupFragment().apply {
            arguments = Bundle().apply {
                putString("arg_can_id", card.can)
                putParcelable("card_entity", card)
            }
        }
    }
}
