package com.thoughtworks.ezlink.workflows.main.ewallet.pay

/** The PIN dialog's callback when paying a merchant from the wallet with the given id. */
typealias WalletPayMerchantFragmentPayCallback = PayPinCallback
