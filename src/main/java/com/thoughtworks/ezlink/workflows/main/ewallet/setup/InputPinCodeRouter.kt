package com.thoughtworks.ezlink.workflows.main.ewallet.setup

import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatCallback
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatErrorHandler

/** A screen that asks for a new PIN twice (enter, then repeat) and submits it to the server. */
interface InputPinCodeRouter {
    fun showRepeatPin(pin: String?)

    fun showEnterPin()

    fun checkPinOnBackend(pin: String?, callback: PinRepeatCallback?, errorHandler: PinRepeatErrorHandler?)
}
