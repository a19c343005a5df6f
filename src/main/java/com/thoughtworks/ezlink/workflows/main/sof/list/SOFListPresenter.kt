/*
 * Loads the saved payment methods and the DDA limit from the data source and updates the fragment
 * with the results. Each request runs on the IO scheduler and delivers on the main thread. Each
 * one also adds its Disposable to the shared disposables, so unsubscribe can cancel it. With the
 * DDA toggle on, a filtered single request includes DDA entries and the add button is always
 * enabled. With it off, the plain list is loaded and the button is disabled at six entries. The
 * last successful result is kept in sofEntities for the fragment's card-count check.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list

import com.alipay.iap.android.loglite.soferror.SofErrorAction
import android.content.Intent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.sof.SOFFilter
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.sof.dda.AddDdaSofActivity
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaLimitationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SOFListPresenter : SOFListContract.Presenter {
    /**
     * Cast to SOFListFragment in every callback, so only that implementation works as the view.
     */
    lateinit var view: SOFListContract.View
    lateinit var dataSource: DataSource
    lateinit var schedulerProvider: BaseSchedulerProvider
    /**
     * Shared by all requests; clear() in unsubscribe disposes them but leaves the container usable
     * for the next load.
     */
    lateinit var disposables: CompositeDisposable

    /**
     * Last loaded list, read when a bank card is about to be added.
     */
    var sofEntities: MutableList<SOFEntity>? = null

    override fun subscribe() {
        // The fragment calls this on swipe and when a screen started through resultLauncher
        // returns.
        loadSOFList()
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    fun loadSOFList() {
        if (FeatureToggleUtils.isDdaEnabled()) {
            // needDda(true) asks for DDA entries along with bank cards.
            dataSource.getSOFListWithFilter(SOFFilter.Builder().needDda(true).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<MutableList<SOFEntity>>() {
                    override fun handleError(e: Throwable) {
                        (view as SOFListFragment).showRefreshing(false)
                        (view as SOFListFragment).showRetryLayout()
                        // The spinner is stopped and the retry layout shown before the error goes
                        // to ErrorUtils.
                        ErrorUtils.handleErrorWithCallbacks(e, SofErrorAction(view, 0), true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Added first, so unsubscribe can cancel the request while it is still
                        // running.
                        disposables.add(d)
                        (view as SOFListFragment).showRefreshing(true)
                    }

                    override fun onSuccess(t: MutableList<SOFEntity>) {
                        sofEntities = t
                        val fragment = view as SOFListFragment
                        fragment.showRefreshing(false)
                        fragment.showSOFList(t)
                        // No count limit here; the fragment checks the count when a card is chosen
                        // in the add dialog.
                        fragment.addPayment?.isEnabled = true
                    }
                })
        } else {
            // Turned into an Observable, so the result arrives through onNext of a BaseObserver.
            dataSource.getSOFList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<MutableList<SOFEntity>>() {
                    override fun handleError(e: Throwable) {
                        (view as SOFListFragment).showRefreshing(false)
                        (view as SOFListFragment).showRetryLayout()
                        ErrorUtils.handleErrorWithCallbacks(e, SofErrorAction(view, 1), true)
                    }

                    // The button is set on each emission: 5 entries leave adding enabled, while 6
                    // or more disable it.
                    override fun onNext(t: MutableList<SOFEntity>) {
                        sofEntities = t
                        val fragment = view as SOFListFragment
                        fragment.showRefreshing(false)
                        fragment.showSOFList(t)
                        // At most 6 bank cards can be added
                        fragment.addPayment?.isEnabled = (t.size < 6)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        (view as SOFListFragment).showRefreshing(true)
                    }
                })
        }
    }

    /**
     * Asks the data source whether the DDA limit is reached, showing the activity's progress
     * indicator while the request runs.
     */
    fun checkDdaLimitation() {
        dataSource.checkDdaLimitation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<DdaLimitationResponse>() {
                override fun handleError(e: Throwable) {
                    // The progress indicator is hidden on error as well as on success.
                    UiUtils.setProgressVisible((view as SOFListFragment).activity, false)
                    ErrorUtils.handleErrorWithCallbacks(e, SofErrorAction(view, 2), true)
                }

                override fun onSubscribe(d: Disposable) {
                    UiUtils.setProgressVisible((view as SOFListFragment).activity, true)
                    disposables.add(d)
                }

                override fun onSuccess(t: DdaLimitationResponse) {
                    val fragment = view as SOFListFragment
                    UiUtils.setProgressVisible(fragment.activity, false)
                    // At the limit an error dialog opens. Otherwise the add-DDA screen opens
                    // through resultLauncher, so the list reloads when it returns.
                    if (t.reachLimitation) {
                        val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                        builder.title = fragment.getString(R.string.oops)
                        builder.message = fragment.getString(R.string.sof_with_dda_count_limitation)
                        builder.positiveText = fragment.getString(R.string.ok)
                        builder.positiveClickListener = null
                        builder.cancelable = false
                        builder.build().show()
                    } else {
                        val intent = Intent(fragment.context, AddDdaSofActivity::class.java)
                        fragment.resultLauncher.launch(intent)
                    }
                }
            })
    }
}
