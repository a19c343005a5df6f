/*
 * Handles the result of a KYC status check from the e-wallet detail screen. It hides the progress
 * indicator, then opens AlipayActivity for result at once when the user is verified. Otherwise, if
 * KYC options were given, it sets a verification callback on the presenter's kycHelper and
 * launches KYC, opening AlipayActivity only after a positive result. Errors also hide progress and
 * go to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import android.content.Intent
import com.alipay.iap.android.loglite.ewalletdetail.EWalletDetailActionHandler
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.alipay.AlipayActivity
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback

class AlipayKycCallback(
    private val presenter: EWalletDetailPresenter,
    private val kycOptions: KycOptions?
) : CheckKycStatusCallback {
    override fun onStatus(isKycVerified: Boolean) {
        (presenter.view as EWalletDetailFragment).setProgressVisible(
            visible = false
        )
        if (isKycVerified) {
            (presenter.view as EWalletDetailFragment).apply {
                startActivityForResult(Intent(requireActivity(), AlipayActivity::class.java), 1003)
            }
        } else
            kycOptions?.apply {
                presenter.kycHelper.let {
                    // The callback is set before launch so the verification result reaches this
                    // listener; a false result opens nothing.
                    it.callback = object : VerifyKycStatusCallback {
                        override fun onKycVerified(isVerified: Boolean) {
                            if (isVerified) {
                                (presenter.view as EWalletDetailFragment).apply {
                                    startActivityForResult(Intent(requireActivity(), AlipayActivity::class.java), 1003)
                                }
                            }
                        }
                    }
                    it.launch(this)
                }
            }
    }

    override fun onError(e: Throwable) {
        (presenter.view as EWalletDetailFragment).setProgressVisible(
            visible = false
        )
        ErrorUtils.handleErrorWithCallbacks(
            e, EWalletDetailActionHandler(presenter, 1), true
        )
    }
}
