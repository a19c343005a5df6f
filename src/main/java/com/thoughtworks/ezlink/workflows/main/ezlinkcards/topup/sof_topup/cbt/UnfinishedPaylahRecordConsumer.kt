/*
 * Marks the record's card as having an unfinished top-up, then saves the record, both through the
 * presenter's data source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRecord

class UnfinishedPaylahRecordConsumer(private val presenter: CbtTopupPresenter) : ((TopUpRecord)->Unit) {
    override fun invoke(t: TopUpRecord) {
        presenter.dataSource.markUnfinishedTopUp(t.can)
        presenter.dataSource.saveTopUpRecord(t)
    }
}
