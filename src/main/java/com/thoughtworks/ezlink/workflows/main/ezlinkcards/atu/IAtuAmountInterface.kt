package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu

import com.thoughtworks.ezlink.models.sof.SOFEntity

/** A screen hosting the source-of-funds/amount picker while setting up auto top-up. */
interface IAtuAmountInterface {
    fun onSofSelected(sofEntity: SOFEntity?)

    /** The top-up amount in cents. */
    fun setAmount(amount: Int)

    fun setLoading(loading: Boolean)
}
