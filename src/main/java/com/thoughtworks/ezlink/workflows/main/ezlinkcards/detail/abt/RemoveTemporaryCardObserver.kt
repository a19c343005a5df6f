/*
 * Observes the temporary-card removal. It adds nothing beyond registering its subscription in
 * presenter.disposables.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import io.reactivex.disposables.Disposable

class RemoveTemporaryCardObserver(private val presenter: AbtCardDetailPresenter) : BaseSingleObserver<Any>() {

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }
}
