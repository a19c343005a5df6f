package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc

import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Watches the stored card of the top-up to NFC screen: a finished sync (12) or a failed one (13)
 * ends the screen; any other state shows the tapping page (CallbackDispatcher kind 22).
 */
class TopUpToNFCActivityPresenter(
    val dataSource: DataSource,
    val view: TopUpToNFCActivityContract.View?,
    val schedulerProvider: BaseSchedulerProvider,
) {
    val disposables = CompositeDisposable()

    fun observeCard(can: String?) {
        disposables.add(dataSource.getCard(can)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(CallbackDispatcher(this, 22)) { Timber.e(it) })
    }

    /** Stops watching the card and marks its sync status as read (the result is not awaited). */
    fun onSyncFinished(can: String?) {
        disposables.clear()
        dataSource.markSyncStatusAsRead(can)
            .subscribeOn(schedulerProvider.io())
            .subscribe(BaseSingleObserver<Any>())
    }

    fun unsubscribe() = disposables.clear()
}
