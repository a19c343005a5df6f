package com.thoughtworks.ezlink.workflows.main.ewallet.setup

/** The PIN screens of the wallet set-up (leaving them cancels the set-up). */
interface SetupPinCodeRouter : InputPinCodeRouter
