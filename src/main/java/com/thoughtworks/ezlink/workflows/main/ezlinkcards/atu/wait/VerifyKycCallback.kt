/*
 * Continues ATU setup on the presenter's WaitAtuCardsActivity once KYC is verified; a false result
 * does nothing.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback

class VerifyKycCallback(
    val presenter: WaitAtuCardListPresenter,
) : VerifyKycStatusCallback {

    override fun onKycVerified(verified: Boolean) {
        if (verified) (presenter.view as WaitAtuCardsActivity).setupKycAtu()
    }
}
