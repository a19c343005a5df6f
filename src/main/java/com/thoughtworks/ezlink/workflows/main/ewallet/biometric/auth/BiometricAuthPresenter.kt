package com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth

/**
 * Ends a payment authorisation: the auth screen leaves the back stack and its host gets the PIN the
 * fingerprint released or the user typed, "" to ask for the PIN itself, or null when cancelled.
 */
class BiometricAuthPresenter(private val fragment: BiometricAuthFragment) {

    fun submitPin(pin: String?) {
        fragment.inputPinDialog?.dismiss()
        val host = fragment.callback ?: fragment.targetFragment as? BiometricAuthFragment.Callback
        fragment.parentFragmentManager.popBackStack()
        host?.onAuthFinish(pin)
    }
}
