package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException

/**
 * check retrieve ABT card through polling failed or not
 */
internal object QuerySyncStatusFailureCheck : (Throwable?) -> Boolean {
    /**
     * True only for QuerySyncStatusFailureException. Null and every other error give false.
     */
    override fun invoke(e: Throwable?): Boolean = e is QuerySyncStatusFailureException
}
