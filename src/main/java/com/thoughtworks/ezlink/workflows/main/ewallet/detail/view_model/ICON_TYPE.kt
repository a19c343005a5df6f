package com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model

/** Which icon a transaction row shows: NETS (OTHER), pending or settled. */
enum class ICON_TYPE {
    OTHER, PENDING, SETTLED
}
