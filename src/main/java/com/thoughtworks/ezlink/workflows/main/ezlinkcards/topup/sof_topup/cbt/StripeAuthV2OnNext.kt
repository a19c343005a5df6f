/*
 * Marks the top-up record authorised with the client secret given at construction and ignores the
 * emitted string.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

internal class StripeAuthV2OnNext(
    private val presenter: CbtTopupPresenter,
    private val clientSecret: String?
) : (String?) -> Unit {
    override fun invoke(t: String?) {
        presenter.dataSource.markTopUpRecordAuthorised(clientSecret)
    }
}
