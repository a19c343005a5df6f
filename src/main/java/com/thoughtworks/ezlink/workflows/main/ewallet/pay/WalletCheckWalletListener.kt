package com.thoughtworks.ezlink.workflows.main.ewallet.pay

/** Receives the wallet set-up check's result ("check_wallet"): a frozen wallet hands back to the partner app, else the wallet reloads. */
typealias WalletCheckWalletListener = WalletPayMerchantListener
