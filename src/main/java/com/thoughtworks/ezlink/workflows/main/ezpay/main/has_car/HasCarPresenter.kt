/*
 * Shows the user's EZPay cars in a list and keeps that list in step with the data source.
 * observeCars() subscribes to the list stream on the io scheduler and handles results on the main
 * thread. It sorts active cars ahead of inactive ones and inserts marker rows. It computes a
 * DiffUtil diff off the main thread and then hands it to the fragment's adapter. refresh() asks
 * the data source to fetch again, and the new list arrives through the same observeCars() stream;
 * every subscription sits in one CompositeDisposable that unsubscribe() clears.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.base.RxObject
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.internal.observers.BiConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class HasCarPresenter(val view: HasCarContract.View,
                      private val dataSource: DataSource,
                      private val schedulerProvider: BaseSchedulerProvider) : HasCarContract.Presenter {

    /**
     * Holds the list subscription and any refresh requests, so unsubscribe() or a new
     * observeCars() call can cancel them together.
     */
    private val disposables = CompositeDisposable()

    override fun start() {
        throw NullPointerException()
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    fun observeCars() {
        // Drops every earlier subscription, including a pending refresh, so repeated calls never
        // leave two list streams updating the adapter.
        disposables.clear()
        dataSource.ezPayList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<RxObject<List<EZPayEntity>>>() {
                    // Records the upstream Disposable so clearing the composite stops this stream.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun handleError(e: Throwable) {
                        (view as HasCarFragment).swipeRefreshLayout!!.isRefreshing = false
                    }

                    override fun onNext(listRxObject: RxObject<List<EZPayEntity>>) {
                        (view as HasCarFragment).swipeRefreshLayout!!.isRefreshing = false
                        // An error or an empty list leaves the adapter and the add button
                        // unchanged; only the refresh spinner is stopped.
                        if (listRxObject.error == null && listRxObject.data.isNotEmpty()) {
                            val carAdapter = (view as HasCarFragment).carAdapter!!
                            val entities = listRxObject.data
                            // active cars go first, inactive ones after them
                            val wrappers = ArrayList<CarRecyclerViewAdapter.EZPayEntityWrapper>(entities.size + 2)
                            var activeCount = 0
                            for (entity in entities) {
                                if (entity.isActive) {
                                    // Inserting at activeCount keeps active cars in their original
                                    // order ahead of all inactive ones; for [A active, B inactive,
                                    // C active] the list becomes [A, C, B] with activeCount 2.
                                    wrappers.add(activeCount, CarRecyclerViewAdapter.EZPayEntityWrapper(entity, 0))
                                    activeCount++
                                } else {
                                    wrappers.add(wrappers.size, CarRecyclerViewAdapter.EZPayEntityWrapper(entity, 1))
                                }
                            }
                            // Before any marker is added the list holds exactly one wrapper per
                            // entity, so its last item is inactive exactly when some inactive car
                            // exists. In that case a type 2 row goes between the two groups, which
                            // turns [A, C, B] into [A, C, (2), B].
                            if (1 == wrappers[entities.size - 1].viewType) {
                                wrappers.add(activeCount, CarRecyclerViewAdapter.EZPayEntityWrapper(null, 2))
                            }
                            // With three or more active cars a type 3 row goes at activeCount,
                            // placing it after the active cars and ahead of any type 2 row.
                            if (activeCount >= 3) {
                                wrappers.add(activeCount, CarRecyclerViewAdapter.EZPayEntityWrapper(null, 3))
                            }
                            // The diff compares the adapter's current items with the new wrappers
                            // on the computation scheduler, keeping that work off the main thread.
                            val single = SingleFromCallable(Callable { DiffUtil.calculateDiff(DiffCallback(carAdapter.items, wrappers)) })
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                            // On failure diffResult is null and nothing is applied, so the adapter
                            // keeps its old items.
                            val observer = BiConsumerSingleObserver(BiConsumer<DiffUtil.DiffResult?, Throwable?> { diffResult, _ ->
                                diffResult?.let { SetDataCallback(carAdapter, wrappers).invoke(it, null) }
                            })
                            single.subscribe(observer)
                            // The observer is kept on the adapter after subscribing.
                            carAdapter.pendingObserver = observer
                            var activeTotal = 0
                            listRxObject.data.forEach { ezPayEntity -> if (ezPayEntity.isActive) activeTotal++ }
                            view.btnAddCar!!.visibility = if (activeTotal >= 3) View.GONE else View.VISIBLE
                        }
                    }
                })
    }

    /** The swipe gesture: fetches the list again; observeCars() receives it. */
    fun refresh() {
        // A success needs no handling here because the fresh list reaches observeCars(); a failure
        // only stops the spinner, and unsubscribe() can cancel the request.
        disposables.add(dataSource.refreshEZPayList().subscribe({ }, { (view as HasCarFragment).swipeRefreshLayout!!.isRefreshing = false }))
    }
}
