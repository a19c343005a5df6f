package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import androidx.lifecycle.LifecycleOwner
import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.disposables.Disposable

/**
 * Once the server has removed the card, the stored copy is deleted and the detail screen closes;
 * a failure is shown through h mode 6.
 */
class RemoveUnBlockedCardObserver(
    private val owner: LifecycleOwner,
    private val presenter: AbtCardDetailPresenter,
    private val model: AbtCardDetailViewModel
) : BaseSingleObserver<Any>() {

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(result: Any) {
        presenter.view.setStatusBarTheme(false)
        model.removeLocalCard(presenter.cardEntity?.can).observe(owner) {
            (presenter.view as AbtCardDetailFragment).activity?.finish()
        }
    }

    override fun handleError(error: Throwable) {
        presenter.view.setStatusBarTheme(false)
        ErrorUtils.handleErrorWithCallbacks(error, CardDetailErrorAction(presenter, 6), true)
    }
}
