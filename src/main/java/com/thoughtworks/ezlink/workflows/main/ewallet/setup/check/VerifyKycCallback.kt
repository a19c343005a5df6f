package com.thoughtworks.ezlink.workflows.main.ewallet.setup.check

import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback

/** The identity check launched from the set-up: its outcome decides whether the set-up goes on. */
class VerifyKycCallback(val vm: EWalletSetupCheckVm) : VerifyKycStatusCallback {
    override fun onKycVerified(verified: Boolean) {
        vm.kycVerified.value = verified
    }
}
