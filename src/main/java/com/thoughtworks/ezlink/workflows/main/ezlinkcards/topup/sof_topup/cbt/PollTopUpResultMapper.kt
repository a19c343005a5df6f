/*
 * Checks a sync-status response before passing it on, and holds back both the success and the
 * failure outcome on the computation scheduler.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Fails when the amount is missing or the response is legacy; the result is delayed by 3 seconds
object PollTopUpResultMapper : (SyncStatusResponse) -> SingleSource<SyncStatusResponse> {
    override fun invoke(response: SyncStatusResponse): SingleSource<SyncStatusResponse> {
        // The final true argument makes the delay apply to errors as well. A
        // QuerySyncStatusFailureException therefore also arrives after 3000 ms instead of
        // immediately, so subscribers see the same pause either way.
        return (if (StringUtils.isEmpty(response.amount) || response.isLegacy)
                    Single.error<SyncStatusResponse>(QuerySyncStatusFailureException())
                else Single.just(response))
                .delay(
                    3000L,
                    TimeUnit.MILLISECONDS,
                        Schedulers.computation(),
                    true
                )
    }
}
