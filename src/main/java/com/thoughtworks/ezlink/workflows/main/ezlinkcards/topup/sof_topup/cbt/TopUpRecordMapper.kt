/*
 * Builds a Paylah top-up record from a message id. A null id throws a NullPointerException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRecord

class TopUpRecordMapper(private val presenter: CbtTopupPresenter) : ((String?) -> TopUpRecord) {
    override fun invoke(t: String?): TopUpRecord {
        return presenter.createPaylahRecord(t!!)
    }
}
