package com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat

/** Told when the server has accepted the repeated PIN. */
fun interface PinRepeatCallback {
    fun onPinAccepted()
}
