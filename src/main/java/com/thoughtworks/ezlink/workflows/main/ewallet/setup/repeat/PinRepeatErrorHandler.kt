package com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat

/** Told when the server has refused the repeated PIN. */
fun interface PinRepeatErrorHandler {
    fun apply(e: Throwable)
}
