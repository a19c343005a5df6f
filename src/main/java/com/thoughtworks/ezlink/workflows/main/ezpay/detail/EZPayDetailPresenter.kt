/*
 * Presenter for the EZ-Pay detail screen. It holds the current EZPayEntity, pushes it into the
 * EZPayDetailFragment (it casts the view to that type everywhere), and reloads the entity and its
 * transactions from DataSource. start binds the constructor entity without loading transactions,
 * turns on the refresh indicator and calls refresh. A successful refresh with a non-empty status
 * rebinds with doRefresh true, which chains into refreshTransactions. Every subscription,
 * including those made by TerminateObserver and UpdateObserver, goes into the shared disposables
 * that onDestroy clears, and each error path hands ErrorUtils an EZPayDetailMessageAction with
 * this presenter and a different integer per call site.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import android.text.TextUtils
import com.alipay.iap.android.loglite.common.a
import com.alipay.iap.android.loglite.w6.EZPayDetailMessageAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EZPayDetailPresenter(
    val view: EZPayDetailContract.View,
    val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    var ezPayEntity: EZPayEntity?
) :
    EZPayDetailContract.Presenter {

    /**
     * Public so the observer classes in this package can add their own subscriptions, which lets
     * onDestroy cancel them along with the presenter's.
     */
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        // clear disposes every pending request but keeps the container usable, so later
        // subscriptions are still tracked.
        disposables.clear()
    }

    override fun start() {
        // doRefresh is false here so transactions are requested only once, after refresh returns a
        // fresh entity.
        bindEntity(ezPayEntity, false)
        (view as EZPayDetailFragment).setRefreshing(true)
        refresh()
    }

    /**
     * Stores the entity both here and on the fragment and maps its status string to an
     * EZPayEntityState for the adapter. For example, "Pending Termination" sets state 4 and
     * scrolls the list to the top. A status matching none of the five strings leaves the adapter's
     * entity as it was, and doRefresh true then reloads transactions.
     */
    fun bindEntity(ezPayEntity: EZPayEntity?, doRefresh: Boolean) {
        this.ezPayEntity = ezPayEntity
        val fragment = view as EZPayDetailFragment
        fragment.ezPayEntity = ezPayEntity

        // The menu item may not exist yet, hence the safe call; the terminate option is visible
        // only while the status is "Active".
        fragment.terminateMenuItem?.setVisible("Active" == ezPayEntity!!.status)

        // show the correct status
        when (ezPayEntity!!.status) {
            "Active" -> {
                fragment.transactionAdapter!!.setEntity(
                    ezPayEntity,
                    EZPayEntityState.ACTIVE
                )
            }
            "Pending Registration" -> {
                fragment.transactionAdapter!!.setEntity(
                    ezPayEntity,
                    EZPayEntityState.PENDING_REGISTRATION
                )
            }
            "Registration Failed" -> {
                fragment.transactionAdapter!!.setEntity(
                    ezPayEntity,
                    EZPayEntityState.REGISTERED_FAILED
                )
            }
            "Pending Termination" -> {
                fragment.transactionAdapter!!.setEntity(
                    ezPayEntity,
                    EZPayEntityState.PENDING_TERMINATION
                )
                // Only this state scrolls the list back to position 0.
                fragment.recyclerView!!.scrollToPosition(0)
            }
            "Terminated" -> {
                fragment.transactionAdapter!!.setEntity(
                    ezPayEntity,
                    EZPayEntityState.TERMINATED
                )
            }
        }

        if (doRefresh) refreshTransactions()
    }

    fun refresh() {
        // Fetches the entity again by its vehicle number on the io scheduler. The scheduler
        // provider must be a SchedulerProvider, or the cast throws before any request is made.
        a.d(
            schedulerProvider as SchedulerProvider,
            dataSource.getEZPay(ezPayEntity!!.vehicleNo).subscribeOn(Schedulers.io())
        ).subscribe(object : BaseSingleObserver<EZPayEntity>() {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccess(ezPayEntity: EZPayEntity) {
                // TextUtils.isEmpty is true for both null and "", so a reply without a status is
                // treated as a failed load with action code 1 and no transactions request.
                val doRefreshTransactions = !TextUtils.isEmpty(ezPayEntity.status)
                if (doRefreshTransactions) {
                    bindEntity(ezPayEntity, true)
                } else {
                    (view as EZPayDetailFragment).setRefreshing(false)
                    ErrorUtils.handleErrorWithCallbacks(
                        Exception(),
                        EZPayDetailMessageAction(this@EZPayDetailPresenter, 1),
                        true
                    )
                }
            }

            override fun handleError(e: Throwable) {
                (view as EZPayDetailFragment).setRefreshing(false)
                // Network or server failure: the spinner stops and the error goes out with action
                // code 0.
                ErrorUtils.handleErrorWithCallbacks(
                    e,
                    EZPayDetailMessageAction(
                        this@EZPayDetailPresenter,
                        0
                    ), true
                )
            }
        })
    }

    fun refreshTransactions() {
        // Only these three statuses fetch transactions; pending or failed registrations fall to
        // the else branch without a request.
        if (ezPayEntity!!.status == "Active"
            || ezPayEntity!!.status == "Pending Termination"
            || ezPayEntity!!.status == "Terminated"
        ) {
            val vehicleNo = ezPayEntity!!.vehicleNo
            if (vehicleNo != null) {
                // Work runs on io and results arrive on the main thread, because both callbacks
                // touch the fragment's views.
                dataSource.getEZPayTransactions(vehicleNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        BaseSingleObserver<List<EZPayTransactionEntity>>() {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccess(transactions: List<EZPayTransactionEntity>) {
                            val fragment = view as EZPayDetailFragment
                            fragment.setRefreshing(false)
                            fragment.showTransactions(transactions)
                        }

                        override fun handleError(e: Throwable) {
                            val fragment = view as EZPayDetailFragment
                            fragment.setRefreshing(false)
                            // Clears the list and disables pull-to-refresh, so the screen cannot
                            // be swiped to retry after a transactions failure; action code 2 is
                            // used.
                            fragment.transactionAdapter!!.setTransactions(null, true)
                            fragment.swipeRefreshLayout!!.isEnabled = false
                            ErrorUtils.handleErrorWithCallbacks(
                                e,
                                EZPayDetailMessageAction(
                                    this@EZPayDetailPresenter,
                                    2
                                ), true
                            )
                        }
                    })
            }
        } else {
            val fragment = view as EZPayDetailFragment
            fragment.setRefreshing(false)
            // Without a request, an entity that reports transactions gets an empty list shown
            // instead of the old rows.
            if (ezPayEntity!!.hasTransactions()) {
                fragment.showTransactions(ArrayList())
            }
        }
    }

    /** Terminates the vehicle's EZ-Pay; TerminateObserver opens the result screen. */
    fun terminateEZPay() {
        (view as EZPayDetailFragment).setLoading(true)
        // Loading stays on until TerminateObserver turns it off in either callback.
        dataSource.terminateEZPay(ezPayEntity!!.vehicleNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TerminateObserver(this))
    }
}
