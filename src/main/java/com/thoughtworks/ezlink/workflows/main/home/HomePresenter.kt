/*
 * Presents the home screen. start subscribes this presenter to the event bus and starts an inbox
 * pipeline: each Firebase inbox check becomes inbox data through accountUtil and is sent to the
 * data source. onEvent reacts to bus events by switching the pager tab, showing a notice bar or
 * snackbar, or toggling the inbox badge. stop undoes both parts of start, so calls are expected in
 * start, stop pairs. Every event branch casts the view to HomeFragment.
 */
package com.thoughtworks.ezlink.workflows.main.home

import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.eventbus.BadgeEvent
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.EWalletSetupSuccess
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class HomePresenter(
    private val view: HomeContract.View,
    private val eventBus: EventBus,
    private val accountUtil: AccountUtil,
    private val firebaseHelper: FirebaseHelper,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider
) : HomeContract.Presenter, EventBus.Listener {

    /**
     * Holds the inbox subscription. clear in stop disposes it but leaves the container usable, so
     * a later start can add a new one.
     */
    private val disposables = CompositeDisposable()

    override fun start() {
        eventBus.subscribe(this)
        // Both consumers passed to subscribe are empty. Errors reach only
        // firebaseHelper.errorConsumer through doOnError, and the empty error consumer keeps
        // RxJava from routing them to its global error handler.
        firebaseHelper.onInboxCheck()
            .observeOn(schedulerProvider.io())
            .map { response -> accountUtil.getInboxData(response) }
            .flatMap { inbox -> dataSource.sendInbox(inbox) }
            .subscribeOn(schedulerProvider.io())
            .doOnError(firebaseHelper.errorConsumer())
            .subscribe(Consumer { }, Consumer { })
            .also { disposables.add(it) }
    }

    override fun stop() {
        eventBus.unsubscribe(this)
        disposables.clear()
    }

    override fun onEvent(event: Any) {
        when (event) {
            is EWalletSetupSuccess -> (view as HomeFragment).selectTab(HomeViewPagerAdapter.TAB.TalriTixCards)
            is NoticedEvent -> {
                val fragment = view as HomeFragment
                // This local shadows the view field inside this branch and holds the activity's
                // content root. requireActivity throws if the fragment is not attached.
                val view = fragment.requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                // SUCCESS and ERROR use the same offset but different bar layouts, and COMMON uses
                // a snackbar instead. Any other type falls to else and shows nothing.
                when (event.type) {
                    NoticedEvent.Type.SUCCESS -> NotificationBarsView.showMessages(
                        view, arrayOf(event.message), NotificationBarsView.successLayoutRes,
                        NotificationBarsView.mediumOffset
                    )
                    NoticedEvent.Type.ERROR -> NotificationBarsView.showMessages(
                        view, arrayOf(event.message), NotificationBarsView.snackbarLayoutRes,
                        NotificationBarsView.mediumOffset
                    )
                    NoticedEvent.Type.COMMON -> CustomSnackbar.showMessage(
                        fragment.requireActivity().window.decorView.findViewById(android.R.id.content),
                        R.layout.snackbar_common_white, event.message
                    )
                    else -> Unit
                }
            }
            is BadgeEvent -> {
                val fragment = view as HomeFragment
                val mBottomNav = fragment.getBottomNavigationView()
                // getOrCreateBadge adds a badge to the inbox item on first use, so a badge always
                // exists before its visibility is set from showBadge.
                val inboxBadge = mBottomNav.getOrCreateBadge(R.id.action_inbox)
                inboxBadge.isVisible = event.showBadge
            }
        }
    }
}
