package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.utils.DateFormatUtils
import java.util.Comparator
import java.util.Date
import kotlin.comparisons.compareValues

object EWalletTransactionSorter {
    // Only the first part of the auth date is parsed; the last six characters are dropped.
    fun EWalletTransaction.parseAuthDate(): Date =
        DateFormatUtils.parseDate(this.mastercardData?.authDate?.dropLast(6), "yyyyMMdd")

    class SortByTxnDateTimeDescending : Comparator<EWalletTransaction> {
        override fun compare(t1: EWalletTransaction, t2: EWalletTransaction): Int {
            // Arguments are swapped so later times come first; a null txnDateTime, which
            // compareValues ranks lowest, therefore sorts last.
            return compareValues(
                t2.txnDateTime,
                t1.txnDateTime
            )
        }
    }
}
