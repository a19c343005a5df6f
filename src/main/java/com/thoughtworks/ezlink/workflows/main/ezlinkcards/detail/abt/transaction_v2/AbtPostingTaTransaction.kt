/*
 * Immutable value for one transaction entry, holding four text fields and a bottomLine flag,
 * compared by value.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

data class AbtPostingTaTransaction(
    val category: String,
    val amount: String,
    val time: String,
    val bottomLine: Boolean,
    val location: String
)
