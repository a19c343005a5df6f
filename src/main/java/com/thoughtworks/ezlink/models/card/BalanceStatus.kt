/*
 * Holds the string constants used as card balance status values.
 */
package com.thoughtworks.ezlink.models.card

object BalanceStatus {
    const val SUFFICENT: String = "SUFFICENT"
    const val LIMITED: String = "LIMITED"
    const val OVERDUE: String = "OVERDUE"
}
