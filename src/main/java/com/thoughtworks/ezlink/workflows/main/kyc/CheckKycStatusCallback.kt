/*
 * Receives the result of KycHelper.checkKycStatus: the approved flag, or the error.
 */
package com.thoughtworks.ezlink.workflows.main.kyc

interface CheckKycStatusCallback {
    fun onStatus(approved: Boolean)
    fun onError(error: Throwable)
}
