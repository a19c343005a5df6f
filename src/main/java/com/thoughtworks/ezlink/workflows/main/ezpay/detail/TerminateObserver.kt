/*
 * Observer for the terminate request started by EZPayDetailPresenter.terminateEZPay. It adds its
 * subscription to the presenter's disposables, so destroying the presenter cancels it, and both
 * outcomes turn off the fragment's loading state. On success it opens EZPayAppliedActivity with
 * the returned entity and a status extra of 1; on failure it passes the error to ErrorUtils with
 * action code 3.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import android.content.Intent
import com.alipay.iap.android.loglite.w6.EZPayDetailMessageAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayAppliedActivity
import io.reactivex.disposables.Disposable

class TerminateObserver(private val presenter: EZPayDetailPresenter) :
    BaseSingleObserver<EZPayEntity>() {
    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(ezPayEntity: EZPayEntity) {
        val fragment: EZPayDetailFragment = presenter.view as EZPayDetailFragment
        fragment.setLoading(false)
        val intent = Intent(fragment.context, EZPayAppliedActivity::class.java)
        intent.putExtra("arg_status", 1)
        intent.putExtra("arg_ezpay_entity", ezPayEntity)
        // Started from the fragment, so the result with request code 1001 comes back to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1001)
    }

    override fun handleError(e: Throwable) {
        val fragment: EZPayDetailFragment = presenter.view as EZPayDetailFragment
        fragment.setLoading(false)
        ErrorUtils.handleErrorWithCallbacks(
            e,
            EZPayDetailMessageAction(
                presenter,
                3
            ), true
        )
    }

}
