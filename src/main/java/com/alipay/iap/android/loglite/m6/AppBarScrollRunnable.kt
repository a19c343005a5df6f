/*
 * When run, it checks whether the card detail fragment's transaction list is shown in full, then
 * turns app bar scrolling off or on to match.
 */
package com.alipay.iap.android.loglite.m6

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment

class AppBarScrollRunnable(
    @JvmField val fragment: AbtCardDetailFragment,
    transactionList: ArrayList<*>
) : Runnable {

    @JvmField
    val transactionList: List<*> = transactionList

    override fun run() {
        // App bar scrolling is disabled when the whole list fits on screen
        if (fragment.layoutManager?.findLastCompletelyVisibleItemPosition() == transactionList.size - 1
            && fragment.layoutManager?.findFirstCompletelyVisibleItemPosition() == 0
        ) {
            // Example: with five transactions fully visible from position 0 to 4, scrolling is
            // disabled. A null layoutManager fails both comparisons and takes the else branch.
            fragment.disableAppBarScroll()
        } else {
            fragment.enableAppBarScroll()
        }
    }
}
