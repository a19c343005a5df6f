/*
 * Drives the e-wallet detail screen. start subscribes to the event bus, loads the wallet once to
 * show its balance and asks the fragment to reload transactions, while unsubscribe leaves the bus
 * and disposes every request held in disposables. Transaction pages arrive through
 * fetchTransactionsByPagination, which merges each page into the shared static list
 * EWalletTransactionWrapper.transactions, regroups all loaded rows by day with headers, and
 * replaces the adapter's items. State is shared with the fragment through its isRefreshing flag,
 * pagination and adapter, so isRefreshing must be true when a page arrives for the old rows to be
 * cleared. The Alipay entry hands the KYC check to AlipayKycCallback, and notices from the bus are
 * shown as snackbars.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.alipay.iap.android.loglite.dialog2.LoadMoreStateUpdater
import com.alipay.iap.android.loglite.ewalletdetail.EWalletDetailActionHandler
import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletPagination
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsRequest
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsResponse
import com.thoughtworks.ezlink.models.payment.AlipayTrialCheckResponse
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EWalletTransactionWrapper
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.ExecutorScheduler
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Every view access casts view to EWalletDetailFragment, so any other View implementation fails
 * with ClassCastException at the first such call.
 */
class EWalletDetailPresenter(
    val view: EWalletDetailContract.View,
    val eventBus: EventBus,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val walletEntity: EWalletEntity,
    val kycHelper: KycHelper,
    firebaseHelper: FirebaseHelper?
) : EWalletDetailContract.Presenter, EventBus.Listener {
    /**
     * Holds the subscriptions made by start, checkAlipayTrial and fetchTransactionsByPagination;
     * clear disposes them but leaves the container reusable for a later start.
     */
    val disposables = CompositeDisposable()

    /**
     * Leaves the bus and disposes all held subscriptions, so no bus event or pending response
     * reaches the fragment through this presenter afterwards.
     */
    override fun unsubscribe() {
        eventBus.unsubscribe(this)
        disposables.clear()
    }

    override fun start() {
        eventBus.subscribe(this)
        // getEWallet is a stream; firstOrError takes only its first value, or errors if it
        // completes empty, and the result is delivered on the main thread so updateBalance may
        // touch views.
        dataSource.getEWallet(
            walletEntity.ewalletId
        ).firstOrError().subscribeOn(
            Schedulers.from(ExecutorHelper.executor)
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : BaseSingleObserver<EWalletEntity>() {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccess(eWalletEntity: EWalletEntity) {
                (view as EWalletDetailFragment).updateBalance(eWalletEntity)
            }
        })
        (view as EWalletDetailFragment).reloadTransactions()
    }

    /** The payment code opens once the user's KYC is verified; otherwise KYC runs first. */
    fun onAlipayClicked(kycOptions: KycOptions) {
        (view as EWalletDetailFragment).setProgressVisible(true)
        // Progress is shown here, and AlipayKycCallback hides it on both outcomes, status or
        // error.
        kycHelper.checkKycStatus(AlipayKycCallback(this, kycOptions))
    }

    /**
     * Runs the trial check on the io scheduler; a failure is only logged, and the subscription is
     * kept in disposables.
     */
    fun checkAlipayTrial() {
        a.d(schedulerProvider as SchedulerProvider, dataSource.checkAlipayTrial()
            .subscribeOn(Schedulers.io()))
            .subscribe(object : BaseSingleObserver<AlipayTrialCheckResponse>() {
                override fun handleError(e: Throwable) {
                    Timber.e(e)
                }
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(response: AlipayTrialCheckResponse) {
                    // The trial flag is read but no further action is taken here
                    response.isCouldBeTrialUser
                }
            })
    }

    /**
     * Requests one page for this wallet using the given pagination, which may be null, and merges
     * the result into the list shown by the fragment.
     */
    fun fetchTransactionsByPagination(pagination: EWalletPagination?) {
        val request = EWalletTransactionsRequest(
            pagination
        )
        a.d(schedulerProvider as SchedulerProvider, dataSource.getEWalletTransactions(walletEntity.ewalletId
            ?: "", request)
            .subscribeOn(Schedulers.io()))
            .subscribe(object : BaseSingleObserver<EWalletTransactionsResponse>() {
                // On failure the loading indicator is hidden and the error goes to ErrorUtils with
                // an action handler bound to this presenter; the list and pagination are left as
                // they were.
                override fun handleError(e: Throwable) {
                    (view as EWalletDetailFragment).showLoading(false)
                    ErrorUtils.handleErrorWithCallbacks(
                        e, EWalletDetailActionHandler(this@EWalletDetailPresenter, 0), true
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(response: EWalletTransactionsResponse) {
                    val paginationFromResponse = response.pagination

                    // An empty page that still carries pagination is skipped by requesting the
                    // next page straight away, without hiding loading or touching the list. An
                    // empty page with null pagination falls through and is treated as the last
                    // page.
                    if (paginationFromResponse != null && response.walletTransactionList?.isEmpty() == true) {
                        fetchTransactionsByPagination(response.pagination)
                        return
                    }

                    (view as EWalletDetailFragment).showLoading(false)
                    // With a null query, only the balance is updated below; the rows, isRefreshing
                    // and pagination stay unchanged.
                    if (response.query != null) {
                        response.walletTransactionList?.let { transactions ->
                            val nextPagination = response.pagination
                            val fragment = view as EWalletDetailFragment
                            // The LoadMoreStateUpdater is posted to the RecyclerView's queue, so
                            // it runs after this callback rather than during it.
                            fragment.adapter?.let { adapter ->
                                adapter.recyclerView.post(LoadMoreStateUpdater(adapter, 0))
                            }
                            // A refresh (also a new screen's first page) clears the rows and the
                            // rows loaded so far, resets isAllLoaded and restores defaultItems
                            // before the new page is added.
                            if (fragment.isRefreshing) {
                                fragment.adapter?.items?.clear()
                                EWalletTransactionWrapper.transactions.clear()
                                EWalletTransactionWrapper.isHeaderAdded = false
                                // The list is shown again in case an earlier empty last page hid it.
                                fragment.binding.emptyView.visibility = View.GONE
                                fragment.binding.recyclerView.visibility = View.VISIBLE
                                fragment.adapter?.let { adapter ->
                                    if (adapter.isAllLoaded) {
                                        adapter.isAllLoaded = false
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                                fragment.adapter?.let { adapter ->
                                    val items = fragment.items
                                    DiffUtil.calculateDiff(DiffCallback(adapter.items, items)).dispatchUpdatesTo(adapter)
                                    adapter.items = items
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // Everything below rebuilds the full list from all rows loaded so far,
                            // not just this page.
                            fragment.adapter?.let { adapter ->
                                val wrappers = ArrayList<EWalletTransactionWrapper>()
                                val transactionsByDate = LinkedHashMap<String, MutableList<EWalletTransaction>>()
                                // Mastercard transactions are shown at their authorisation time
                                for (transaction in transactions) {
                                    val mastercardData = transaction.mastercardData
                                    // Only rows whose authDate differs from txnDateTime are
                                    // rewritten. The old time is kept in tempTxnDateTime, and
                                    // txnDateTime and displayTxnDateTime both move to the
                                    // authorisation time, so sorting and grouping use it.
                                    if (mastercardData != null && mastercardData.authDate != transaction.txnDateTime) {
                                        transaction.tempTxnDateTime = transaction.txnDateTime
                                        transaction.txnDateTime = mastercardData.authDate
                                        // authDate is parsed as yyyyMMddHHmmss and shown as
                                        // dd/MM/yyyy hh:mm a. That gives three space-separated
                                        // parts (date, 12-hour time, am/pm marker), which the
                                        // splitting below relies on.
                                        transaction.displayTxnDateTime = DateFormatUtils.formatDate(
                                            "dd/MM/yyyy hh:mm a",
                                            DateFormatUtils.parseDate(mastercardData.authDate, "yyyyMMddHHmmss")
                                        )
                                    }
                                }
                                val sortedPage = transactions.sortedByDescending { it.txnDateTime }.toMutableList()
                                // The page is appended to the static list kept across pages, and
                                // the whole list is re-sorted newest first, so a later page with
                                // older rows still lands in order.
                                EWalletTransactionWrapper.transactions.addAll(sortedPage)
                                val sortedAll = EWalletTransactionWrapper.transactions.sortedByDescending { it.txnDateTime }
                                // Keys are added in newest-first order, so the LinkedHashMap later
                                // yields days newest first; each key is the date part of
                                // displayTxnDateTime.
                                for (transaction in sortedAll) {
                                    transactionsByDate[transaction.displayTxnDateTime.split(" ")[0]] = ArrayList()
                                }
                                var lastTitle = ""
                                // Pending transactions go to the top of their day
                                var pendingIndex = 0
                                var previousDate = ""
                                for (transaction in sortedAll) {
                                    val date = transaction.displayTxnDateTime.split(" ")[0]
                                    if (transaction.status == "PENDING") {
                                        // pendingIndex restarts at 0 whenever the date changes,
                                        // which relies on rows of one day arriving together.
                                        if (previousDate != date) {
                                            pendingIndex = 0
                                        }
                                        transactionsByDate[date]?.add(pendingIndex, transaction)
                                        pendingIndex++
                                    } else {
                                        if (previousDate != date) {
                                            pendingIndex = 0
                                        }
                                        transactionsByDate[date]?.add(transaction)
                                    }
                                    previousDate = date
                                }
                                val ordered = ArrayList<EWalletTransaction>()
                                // Flattening the map day by day gives the final order: newest day
                                // first, pending rows first within each day.
                                for (dayTransactions in transactionsByDate.values) {
                                    for (transaction in dayTransactions) {
                                        ordered.add(transaction)
                                    }
                                }
                                var lastDate = ""
                                for (transaction in ordered) {
                                    val date = transaction.displayTxnDateTime.split(" ")[0]
                                    // displayDate is set only on the first row of each date and
                                    // blanked on the rest. Every row's displayTime drops one
                                    // leading zero, so 09:05 AM becomes 9:05 AM.
                                    if (lastDate != date) {
                                        transaction.displayDate = date
                                        // Indexes 1 and 2 need displayTxnDateTime to have at least
                                        // three space-separated parts, or the list access throws
                                        // IndexOutOfBoundsException.
                                        var time = transaction.displayTxnDateTime.split(" ")[1]
                                        val amPm = transaction.displayTxnDateTime.split(" ")[2]
                                        if (time.startsWith("0")) {
                                            time = time.drop(1)
                                        }
                                        transaction.displayTime = "$time $amPm"
                                    } else {
                                        transaction.displayDate = ""
                                        var time = transaction.displayTxnDateTime.split(" ")[1]
                                        val amPm = transaction.displayTxnDateTime.split(" ")[2]
                                        if (time.startsWith("0")) {
                                            time = time.drop(1)
                                        }
                                        transaction.displayTime = "$time $amPm"
                                    }
                                    lastDate = date
                                }
                                // The static list now holds the regrouped order, and the next page
                                // is merged into it.
                                EWalletTransactionWrapper.transactions = ordered
                                for (transaction in ordered) {
                                    // Rows flagged isToday share the title Today, and the others
                                    // use their date part. A wrapper built with 1 carrying the
                                    // title is inserted each time the title changes, so titles
                                    // Today, Today, D give header Today, row, row, header D, row.
                                    val title = if (transaction.isToday) {
                                        "Today"
                                    } else {
                                        transaction.displayTxnDateTime.split(" ".toRegex())
                                            .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                    }
                                    if (title != lastTitle) {
                                        val header = EWalletTransactionWrapper(1)
                                        header.title = title
                                        wrappers.add(header)
                                        lastTitle = title
                                    }
                                    val item = EWalletTransactionWrapper(0)
                                    item.transaction = transaction
                                    wrappers.add(item)
                                }
                                // The wrappers are rebuilt from every loaded row and replace all
                                // adapter items, so this row is added on every page.
                                wrappers.add(0, EWalletTransactionWrapper(2))
                                // isHeaderAdded is set after every page, and a refresh resets it
                                // to false before rebuilding.
                                EWalletTransactionWrapper.isHeaderAdded = true
                                if (wrappers.isNotEmpty()) {
                                    val newItems = ArrayList<EWalletTransactionWrapper>()
                                    newItems.addAll(wrappers)
                                    // DiffUtil compares the old and new items and dispatches the
                                    // changes; then the items are swapped and notifyDataSetChanged
                                    // redraws the whole list.
                                    DiffUtil.calculateDiff(DiffCallback(adapter.items, newItems)).dispatchUpdatesTo(adapter)
                                    adapter.items = newItems
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // Cleared after each applied page, so later pages append to the loaded
                            // rows instead of clearing them.
                            fragment.isRefreshing = false
                            // A null pagination marks the last page. The empty view is shown only
                            // when no transactions have been loaded at that point.
                            if (nextPagination == null) {
                                fragment.adapter?.let { adapter ->
                                    if (!adapter.isAllLoaded) {
                                        adapter.isAllLoaded = true
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                                val adapter = fragment.adapter
                                if (adapter != null && EWalletTransactionWrapper.transactions.isEmpty()) {
                                    fragment.binding.emptyView.visibility = View.VISIBLE
                                    fragment.binding.recyclerView.visibility = View.GONE
                                }
                            } else {
                                // Otherwise the next page's pagination is stored on the fragment
                                // for the following request.
                                fragment.pagination = nextPagination
                            }
                        }
                    }
                    (view as EWalletDetailFragment).updateBalance(response.eWalletData?.wallet)

                }
            })
    }

    /**
     * Only NoticedEvent is handled: SUCCESS uses the success snackbar layout, COMMON the common
     * one, and other types show nothing. Snackbars are attached to the activity's content view.
     */
    override fun onEvent(event: Any) {
        if (event is NoticedEvent) {
            val localEvent = event
            val fragment = view as EWalletDetailFragment
            if (localEvent is NoticedEvent) {
                val message = localEvent.message
                val type = localEvent.type
                if (type == NoticedEvent.Type.SUCCESS) {
                    CustomSnackbar.showMessage(
                        fragment.requireActivity().window.decorView
                            .findViewById<ViewGroup>(android.R.id.content),
                        R.layout.snackbar_success,
                        message
                    )
                } else if (type == NoticedEvent.Type.COMMON) {
                    CustomSnackbar.showMessage(
                        fragment.requireActivity().window.decorView
                            .findViewById<ViewGroup>(android.R.id.content),
                        R.layout.snackbar_common,
                        message
                    )
                }
            } else {
                CustomSnackbar.showMessage(
                    fragment.requireActivity().window.decorView
                        .findViewById<ViewGroup>(android.R.id.content),
                    R.layout.snackbar_common,
                    localEvent.message
                )
            }
        }
    }
}
