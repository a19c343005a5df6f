package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup

import android.net.Uri
import com.thoughtworks.ezlink.base.BasePresenter

interface KycSetupATUContract {
    interface View {
        fun showLoadingDialog(titleId: Int, messageId: Int)

        fun hideLoadingDialog()

        fun showFailure()

        fun showFailure(titleId: Int, messageId: Int)

        fun showFailure1(titleId: Int, message: String?)

        /** Asks before opening the bank's 3-D Secure page at [uri]. */
        fun showSecureWeb(uri: Uri, detailId: Int, titleId: Int, positiveId: Int, negativeId: Int)

        fun showError(code: Int, message: String?)
    }

    interface Presenter : BasePresenter {
        /** The user confirmed: applies auto top-up with the chosen source of funds. */
        fun onComplete()

        fun onDetach() {}

        /** The 3-D Secure page came back to the Stripe return URL. */
        fun handleStripeCallback(stripeRedirectTo: Uri)
    }
}
