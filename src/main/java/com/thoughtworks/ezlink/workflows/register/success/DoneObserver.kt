/*
 * Observes the profile edit sent when the success page's done button is pressed, showing progress
 * while it runs and adding the subscription to the presenter's disposables. Both outcomes hide
 * progress and finish the page: success passes the returned entity and logs an event through
 * firebaseHelper, and failure passes the entity given to the constructor.
 */
package com.thoughtworks.ezlink.workflows.register.success

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

class DoneObserver(private val presenter: SuccessPresenter,
                   private val userEntity: UserEntity?) : BaseSingleObserver<UserEntity>() {
    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible((presenter.view as SuccessFragment).requireActivity(), false)

        // Finish with the profile as it was before editing
        (presenter.view as SuccessFragment).finishWithResult(userEntity)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
        UiUtils.setProgressVisible((presenter.view as SuccessFragment).requireActivity(), true)
    }

    override fun onSuccess(entity: UserEntity) {
        UiUtils.setProgressVisible((presenter.view as SuccessFragment).requireActivity(), false)
        presenter.firebaseHelper.logSimpleEvent("login_legacy_success")
        (presenter.view as SuccessFragment).finishWithResult(entity)
    }
}
