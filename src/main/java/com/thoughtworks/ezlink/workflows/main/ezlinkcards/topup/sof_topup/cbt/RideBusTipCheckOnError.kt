/*
 * Error handler for the ride-bus tip check; it drops every throwable and leaves the view
 * unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

internal object RideBusTipCheckOnError : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // Errors are ignored.
    }
}
