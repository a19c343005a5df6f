/*
 * Side effect that stores the client secret given at construction; the emitted string is ignored,
 * so the saved value never depends on the stream.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe1(private val presenter: AbtTopupPresenter, private val clientSecret: String) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        presenter.dataSource.saveClientSecret(clientSecret)
    }
}
