/*
 * Error handler for the ride-bus tip click; it drops every throwable, including null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

internal object RideBusTipClickOnError : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // Errors are ignored.
    }
}
