package com.thoughtworks.ezlink.workflows.main.kyc

/** Told whether the identity verification started by [KycHelper.launch] ended verified. */
fun interface VerifyKycStatusCallback {
    fun onKycVerified(verified: Boolean)
}
