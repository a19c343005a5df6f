/*
 * Reports the outcome of an add-card request that returns a SOFEntity back to the presenter's
 * fragment. On subscribe it shows the progress dialog and adds the subscription to the presenter's
 * disposables, so detach cancels it. It hides the dialog on either outcome, and on success it
 * hands the entity to the fragment and resets StripeErrorMessageHelper.
 */
package com.thoughtworks.ezlink.workflows.main.sof.add

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import io.reactivex.disposables.Disposable

/**
 * mPresenter is nullable, but each callback dereferences it with !!, so it must be passed
 * non-null.
 */
class AddSOFPaymentObserver(val mPresenter: AddSOFFormPresenter?) : BaseSingleObserver<SOFEntity>() {
    override fun handleError(e: Throwable) {
        val fragment = mPresenter!!.view as AddSOFFormFragment

        //hide loading dialog
        fragment.toggleProgressDialog(false)

        //preAuthentication dialog fail case
        when (e) {
            is PaymentSecureException, is PaymentFailureException -> {
                // Unlike in submitAddSOF, a PaymentSecureException here goes straight to the
                // pre-authorisation error with code 103 instead of opening the authorization page.
                fragment.handlePreAuthError(103, null)
            }
            //adding stripe payment intent failure case
            is AfterWebHookFailException -> {
                fragment.handleAfterHookFailException(1, e.errorMsg)
            }
            is StripePaymentIntentStatusException -> {
                fragment.handleAfterHookFailException(1, e.message)
            }
            else ->
                //adding talritix sof request failure case
                AddSOFFormPresenter.handleError(mPresenter, e)
        }
    }

    override fun onSubscribe(d: Disposable) {
        val fragment = mPresenter!!.view as AddSOFFormFragment
        fragment.toggleProgressDialog(true)
        mPresenter.disposables.add(d)
    }

    override fun onSuccess(t: SOFEntity) {
        val fragment = mPresenter!!.view as AddSOFFormFragment
        fragment.toggleProgressDialog(false)
        fragment.handleAddSOFSuccess(t);
        StripeErrorMessageHelper.reset();
    }

}
