/*
 * Starts the PayLah checkout after an earlier single succeeds. It builds a checkout request from
 * the presenter's canId, amount, user and family-group flag, and saves a top-up record through
 * PaylahRedirectFunction when the response arrives. It then hands the outcome to
 * PaylahCheckoutResultObserver, which drives the view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutRequest
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.schedulers.Schedulers

class PaylahCheckoutSingleObserver(private val presenter: AbtTopupPresenter) : BaseSingleObserver<Any>() {
    /**
     * This outer subscription is not added to presenter.disposables, and its errors reach no view;
     * only the nested checkout is tracked and reported.
     */
    override fun onSubscribe(d: Disposable) = Unit

    override fun onSuccess(result: Any) {
        // SingleDoOnSuccess runs the redirect function on each success before the response reaches
        // the observer, so the record is saved before PayLah is opened.
        val single = SingleDoOnSuccess(presenter.dataSource
                .paylahCheckout(PaylahCheckoutRequest().apply {
                    can = presenter.canId
                    amount = presenter.amount.toString()
                    nricOrFin = presenter.accountUtil.buildUserEntity().nricOrFin
                    // The return URL carries canId as a query parameter.
                    returnUrl = "talritix://payment.result.paylah/?can_id=${presenter.canId}&msg_id="
                    cardType = "ABT"
                    familyGroupTopup = presenter.familyGroupTopup
                }), Consumer(PaylahRedirectFunction(presenter)))
                .subscribeOn(Schedulers.io())
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(presenter.schedulerProvider as SchedulerProvider, single)
                .subscribe(PaylahCheckoutResultObserver(presenter))
    }

    override fun handleError(e: Throwable) = Unit
}
