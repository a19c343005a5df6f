/*
 * Acts on the server's answer about whether the card may be blocked. Subscribing tracks the
 * request in the presenter's disposables and turns the status bar theme on, and every outcome
 * turns it back off. When the card is eligible, the card's auto top-up flag is set from the
 * presenter's cached ATU status. The flow then opens the block-card fragment if the card is ABT
 * eligible, or starts a KYC check if it is not. When the card is not eligible, a dialog shows the
 * server's message.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.abt.AbtBlockCheckEligibilityResponse
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.isAbtEligible
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.SimplyGoAddOrBlockCardFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity

import io.reactivex.disposables.Disposable

class CheckBlockEligibilityObserver(private val presenter: AbtCardDetailPresenter) : BaseSingleObserver<AbtBlockCheckEligibilityResponse>() {
    override fun handleError(e: Throwable) {
        presenter.view.setStatusBarTheme(false)
        // Errors go to the shared handler with the same error action the presenter uses.
        ErrorUtils.handleErrorWithCallbacks(e, CardDetailErrorAction(presenter, 0),
                true)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
        presenter.view.setStatusBarTheme(true)
    }

    override fun onSuccess(abtBlockCheckEligibilityResponse: AbtBlockCheckEligibilityResponse) {
        presenter.view.setStatusBarTheme(false)
        val fragment = presenter.view as AbtCardDetailFragment
        if (abtBlockCheckEligibilityResponse.eligibility) {
            if (presenter.cardEntity != null) {
                // The flag is true only when a cached ATU status exists and is activated. A status
                // that was never fetched counts as not activated.
                presenter.cardEntity!!.isAutoTopUp =
                        presenter.atuStatus != null && presenter.atuStatus!!.isActivated()
            }
            // A null card makes this false, so the flow goes to the KYC check. The fragment swap
            // assumes the host activity is CardDetailActivity.
            if (presenter.cardEntity?.isAbtEligible() == true) {
                UiUtils.replaceFragment((fragment.activity as CardDetailActivity).supportFragmentManager,
                        SimplyGoAddOrBlockCardFragment.newInstance("block_card_cc"), R.id.content_frame,
                        "SimplyGoAddFragment"
                )
            } else {
                fragment._kycHelper?.checkKycStatus(VerifyKycCallback(fragment))
            }
        } else {
            // An empty or missing message means nothing is shown, so the user gets no feedback
            // beyond the indicator turning off.
            if (!StringUtils.isEmpty(abtBlockCheckEligibilityResponse.message)) {
                val message = abtBlockCheckEligibilityResponse.message
                // The repeated null check gives a non-null value for the builder.
                if (message != null) {
                    val builder = CustomDialog.Builder(fragment.requireActivity(), 0)
                    builder.setTitle(R.string.we_are_sorry)
                    builder.message = message
                    builder.setPositiveButton(R.string.ok, null)
                    builder.create().show()
                }
            }
        }
    }
}
