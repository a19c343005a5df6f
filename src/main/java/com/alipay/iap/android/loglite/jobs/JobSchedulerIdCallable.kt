/*
 * Hands out the next JobScheduler id from WorkManager's stored next_job_scheduler_id preference.
 * Whenever the value read falls outside minValue to maxValue, it stores minValue + 1 and returns
 * minValue.
 */
package com.alipay.iap.android.loglite.jobs

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import java.util.concurrent.Callable

class JobSchedulerIdCallable(@JvmField val generator: IdGenerator, @JvmField val maxValue: Int)
    : Callable<Int> {
    /**
     * minValue is fixed at 0, so the accepted range is 0 to maxValue inclusive.
     */
    @JvmField
    val minValue: Int = 0

    companion object {
        private const val NEXT_JOB_SCHEDULER_ID_KEY = "next_job_scheduler_id"
    }

    override fun call(): Int {
        val db: WorkDatabase = generator.a
        var nextId = IdGeneratorKt.a(db, NEXT_JOB_SCHEDULER_ID_KEY)
        // For example, with maxValue 100 and a value read of 101, the preference is rewritten to 1
        // and 0 is returned.
        if (minValue > nextId || nextId > maxValue) {
            // Out of range: restart the sequence at minValue
            val dao = db.preferenceDao()
            val pref = Preference(NEXT_JOB_SCHEDULER_ID_KEY, (minValue + 1).toLong())
            (dao as PreferenceDao_Impl).insertPreference(pref)
            nextId = minValue
        }
        return nextId
    }
}
