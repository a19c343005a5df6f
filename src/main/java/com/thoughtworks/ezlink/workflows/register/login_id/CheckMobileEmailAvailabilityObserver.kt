/*
 * Handles the reply to the email and mobile check on the login-id step. It shows the progress
 * indicator when the request is subscribed and hides it when the request ends, whether it fails or
 * succeeds. The subscription is stored in the presenter's disposables, so the presenter's
 * unsubscribe clears it. A SUCCESS result moves on to the password step. ERROR and WARNING show
 * the server message in a snackbar.
 */
package com.thoughtworks.ezlink.workflows.register.login_id

import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.CheckEmailMobileResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

internal class CheckMobileEmailAvailabilityObserver(
    private val presenter: LoginIdPresenter
) : BaseSingleObserver<CheckEmailMobileResponse>() {

    /**
     * Hides progress first, so a failed request does not leave the indicator on screen.
     */
    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible((presenter.view as LoginIdFragment).requireActivity(),
            false)
        ErrorUtils.handleErrorWithCallbacks(e,
            i(
                presenter,
                15
            ),
            false)
    }

    override fun onSubscribe(d: Disposable) {
        UiUtils.setProgressVisible((presenter.view as LoginIdFragment).requireActivity(), true)
        presenter.disposables.add(d)
    }

    public override fun onSuccess(checkEmailMobileResponse: CheckEmailMobileResponse) {
        UiUtils.setProgressVisible((presenter.view as LoginIdFragment).requireActivity(), false)
        val result = checkEmailMobileResponse.result
        // A null result hides progress and does nothing else.
        if (result != null) {
            val view = presenter.view
            when (result) {
                CheckEmailMobileResponse.MobileEmailCheckResult.ERROR -> (view as LoginIdFragment).showSnackbar(
                    checkEmailMobileResponse.msg,
                    true
                )
                CheckEmailMobileResponse.MobileEmailCheckResult.WARNING -> {
                    // Records the pair that drew the warning; navigateToPassword resets both
                    // fields to null.
                    presenter.previousEmail = presenter.email
                    presenter.previousMobile = presenter.mobile
                    (view as LoginIdFragment).showSnackbar(checkEmailMobileResponse.msg, false)
                }
                CheckEmailMobileResponse.MobileEmailCheckResult.SUCCESS -> presenter.navigateToPassword()
                else -> {}
            }
        }
    }
}
