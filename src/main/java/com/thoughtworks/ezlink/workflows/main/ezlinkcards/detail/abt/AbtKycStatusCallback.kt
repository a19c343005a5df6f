/*
 * Acts on the KYC check result before the AbtAtuSetupActivity screen can open. Both outcomes first
 * reset the fragment's status bar theme. A passed check opens the setup screen with the
 * presenter's card. A failed one launches KYC through the fragment's presenter and re-enters
 * onStatus as passed once verification succeeds.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.content.Intent
import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback

class AbtKycStatusCallback(private val presenter: AbtCardDetailPresenter) : CheckKycStatusCallback {

    override fun onStatus(kycStatus: Boolean) {
        (presenter.view as AbtCardDetailFragment).setStatusBarTheme(false)
        val fragment = presenter.view as AbtCardDetailFragment
        if (kycStatus) {
            val intent = Intent(fragment.context, AbtAtuSetupActivity::class.java)
            intent.putExtra("arg_card_entity", presenter.cardEntity)
            fragment.startActivity(intent)
        } else {
            val params = KycOptions(
                    "launch_key_kyc_abt_atu_apply",
                    fragment.getString(R.string.kyc_atu_intro_title_bar),
                    fragment.getString(R.string.kyc_atu_intro_title),
                    fragment.getString(R.string.kyc_atu_intro_content),
                    fragment.getString(R.string.kyc_atu_success_content),
                    fragment.getString(R.string.cbt_kyc_purpose)
            )
            // KYC is started through the presenter held by the fragment
            val fragmentPresenter = fragment.presenter as AbtCardDetailPresenter?
            if (fragmentPresenter != null) {
                // Only a successful verification goes on to the setup screen through
                // onStatus(true); an unverified result does nothing here. If fragment.presenter is
                // null, no KYC flow starts.
                val callback = VerifyKycStatusCallback { verified -> if (verified) onStatus(true) }
                fragmentPresenter.kycHelper.apply {
                    // The callback is assigned before launch so the helper already holds it when
                    // the KYC flow starts.
                    this.callback = callback
                    launch(params)
                }
            }
        }
    }

    /**
     * Errors also reset the status bar theme, then go to the shared error handler with a
     * CardDetailErrorAction for this presenter.
     */
    override fun onError(e: Throwable) {
        (presenter.view as AbtCardDetailFragment).setStatusBarTheme(false)
        ErrorUtils.handleErrorWithCallbacks(e, CardDetailErrorAction(presenter, 4), true)
    }
}
