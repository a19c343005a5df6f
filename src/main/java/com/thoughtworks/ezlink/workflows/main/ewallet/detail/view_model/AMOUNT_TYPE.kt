package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

/** How a transaction row's amount is coloured. */
enum class AMOUNT_TYPE {
    CREDIT, DEBIT, PENDING
}
