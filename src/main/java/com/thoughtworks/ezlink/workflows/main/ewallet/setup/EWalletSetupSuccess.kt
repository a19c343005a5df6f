package com.thoughtworks.ezlink.workflows.main.ewallet.setup

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity

/** Posted on the event bus once a wallet is enabled. */
class EWalletSetupSuccess(val eWalletEntity: EWalletEntity?)
