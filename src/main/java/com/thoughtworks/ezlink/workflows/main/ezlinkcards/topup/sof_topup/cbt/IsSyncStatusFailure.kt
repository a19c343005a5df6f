/*
 * Returns true only when the throwable is a QuerySyncStatusFailureException; null or any other
 * throwable gives false.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException

internal object IsSyncStatusFailure : (Throwable?) -> Boolean {
    override fun invoke(cause: Throwable?): Boolean {
        return cause is QuerySyncStatusFailureException
    }
}
