/*
 * Chooses which of the four main-screen fragments is visible by following the data source's
 * payment list stream. observeCars shows the init fragment, then subscribes on the io scheduler
 * and handles each emission on the ui scheduler. An empty list shows the no-car fragment and a
 * non-empty list shows the has-car fragment. An error shows the error fragment only while hasCars
 * is false. Every subscription goes into one composite so that dispose() can drop them all. The
 * view must be EZPayMainActivity, because each handler casts it.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main

import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.base.RxObject
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class EZPayMainPresenter(@JvmField val view: EZPayMainContract.View,
                            @JvmField val dataSource: DataSource,
                            @JvmField val schedulerProvider:
                            BaseSchedulerProvider?) : EZPayMainContract.Presenter {
    @JvmField val disposables = CompositeDisposable()
    /**
     * Set only by successful emissions and never reset by observeCars, so it carries over from the
     * previous start.
     */
    @JvmField var hasCars = false

    override fun dispose() {
        // clear() disposes the held subscriptions but leaves the composite usable, so the next
        // observeCars after a restart can add to it again.
        disposables.clear()
    }

    override fun observeCars() {
        val activity = view as EZPayMainActivity

        // show only the init fragment
        activity.setFragmentVisible("InitCarFragment", true)
        activity.setFragmentVisible("HasCarFragment", false)
        activity.setFragmentVisible("NoCarFragment", false)
        activity.setFragmentVisible("EZPayMainErrorFragment", false)
        // The !! throws here if no scheduler provider was supplied. The fetch runs on io, and
        // onNext touches views, so delivery is moved to the ui scheduler.
        dataSource.ezPayList.subscribeOn(schedulerProvider!!.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : BaseObserver<RxObject<List<EZPayEntity>>>() {
                    // Every emission hides the progress indicator, whether it carries data or an
                    // error.
                    override fun onNext(rxObject: RxObject<List<EZPayEntity>>) {
                        val activity = view as EZPayMainActivity
                        UiUtils.setProgressVisible(activity, false)
                        if (rxObject.error == null) {
                            hasCars = if (rxObject.data.isEmpty()) {
                                activity.setFragmentVisible("NoCarFragment", true)
                                activity.setFragmentVisible("HasCarFragment", false)
                                activity.setFragmentVisible("InitCarFragment", false)
                                activity.setFragmentVisible("EZPayMainErrorFragment", false)
                                false
                            } else {
                                activity.setFragmentVisible("HasCarFragment", true)
                                activity.setFragmentVisible("InitCarFragment", false)
                                activity.setFragmentVisible("NoCarFragment", false)
                                activity.setFragmentVisible("EZPayMainErrorFragment", false)
                                true
                            }
                        } else {
                            // For example, after a list with two cars hasCars is true, so a later
                            // error leaves the has-car fragment on screen and only runs the error
                            // handler.
                            if (!hasCars) {
                                // show error fragment only when no data exists
                                activity.setFragmentVisible("EZPayMainErrorFragment", true)
                                activity.setFragmentVisible("HasCarFragment", false)
                                activity.setFragmentVisible("InitCarFragment", false)
                                activity.setFragmentVisible("NoCarFragment", false)
                            }
                            ErrorUtils.handleErrorWithCallbacks(rxObject.error,
                                    CallbackDispatcher(this@EZPayMainPresenter, 27), true)
                        }
                    }

                    // Progress is shown as soon as the subscription starts and stays until an
                    // emission reaches onNext.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        UiUtils.setProgressVisible(view as EZPayMainActivity, true)
                    }

                })
    }

    /** Try again after an error: fetches the list again; observeCars() receives it. */
    fun refreshCars() {
        dataSource.refreshEZPayList().subscribeOn(schedulerProvider!!.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(RefreshCarsObserver(this))
    }

    /**
     * Only overrides onSubscribe: it adds the refresh subscription to the same composite as the
     * list observation and shows progress; this class does not hide that progress, so it relies on
     * observeCars' onNext to do so.
     */
    internal class RefreshCarsObserver(private val presenter: EZPayMainPresenter) : BaseSingleObserver<Any>() {

        public override fun onSubscribe(d: Disposable) {
            presenter.disposables.add(d)
            UiUtils.setProgressVisible(presenter.view as EZPayMainActivity, true)
        }

    }

}
