package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

/** The network a transaction went through, named under its amount. */
enum class POWERED_BY_TYPE {
    ALIPAY, MASTERCARD, OTHER
}
