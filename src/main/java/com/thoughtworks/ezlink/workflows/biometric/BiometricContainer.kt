package com.thoughtworks.ezlink.workflows.biometric

/** An activity hosting the fingerprint set-up screens; told when the set-up is done. */
interface BiometricContainer {
    fun onSetupCompleted() {}
}
