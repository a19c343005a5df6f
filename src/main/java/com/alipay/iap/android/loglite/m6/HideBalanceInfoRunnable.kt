/*
 * Hides the card detail fragment's balance info panel each time it is run, with no visibility
 * check first.
 */
package com.alipay.iap.android.loglite.m6

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment

class HideBalanceInfoRunnable(
    @JvmField val fragment: AbtCardDetailFragment
) : Runnable {

    override fun run() {
        fragment.hideBalanceInfo()
    }
}
