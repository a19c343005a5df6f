/*
 * For each emitted string, which may be null, marks the top-up record authorised through the
 * presenter's data source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

internal class PaylahEnquiryResultOnNext(private val presenter: CbtTopupPresenter) :
    (String?) -> Unit {
    override fun invoke(t: String?) {
        presenter.dataSource.markTopUpRecordAuthorised(t)
    }
}
