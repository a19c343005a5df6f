/*
 * Each activate call sends one activation request, made of the status's ARN and the CAN, and holds
 * its subscription in a CompositeDisposable. Success calls view.showSuccess, and errors go to
 * ErrorUtils.handleErrorWithCallbacks. unsubscribe clears the container, ending any pending
 * request.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc

import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.atu.AtuActivateRequest
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Activates the concession card's pending auto top-up (its ARN) once the card is tapped. */
class CCATUNFCPresenter(
    val view: CCATUNFCFragment,
    val dataSource: UserProfileDataSource,
    private val remote: DataSource,
    private val can: String,
    private val atuStatus: ATUStatus,
) : BasePresenter {
    /**
     * clear() disposes the current subscriptions but accepts new ones, so activate still works
     * after unsubscribe.
     */
    private val disposables = CompositeDisposable()

    fun activate() {
        // A null ARN is sent as "". The call runs on the io scheduler, and results come back on
        // the main thread because they touch the view.
        disposables.add(remote.atuActivate(AtuActivateRequest(atuStatus.arn.orEmpty(), can))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showSuccess() },
                { ErrorUtils.handleErrorWithCallbacks(it, CallbackDispatcher(this, 14), true) }))
    }

    /**
     * Repeated taps each add a subscription; this cancels all of them together.
     */
    override fun unsubscribe() = disposables.clear()
}
