package com.thoughtworks.ezlink.workflows.alipay.qrcode

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Signs the wallet in to Alipay+ (an authorisation code from the server) and keeps the payment code
 * coming for the country the phone is in.
 */
class QrCodePresenter(
    val view: QrCodeContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val userProfileDataSource: UserProfileDataSource,
    val eventBus: EventBus
) : QrCodeContract.Presenter {
    val disposables = CompositeDisposable()
    val countryCodeStore = CountryCodeStore((view as QrCodeFragment).requireContext())
    var refreshCount = 0

    override fun start() = subscribe()

    /** Asks the server for the authorisation code; the observer signs in and starts the refresh. */
    override fun subscribe() = QrCodeFragment.fetchPaymentCode(view as QrCodeFragment)

    /** The phone's position is known: codes are asked for in the country last used there. */
    override fun updateLocation(longitude: String, latitude: String) {
        val fragment = view as QrCodeFragment
        countryCodeStore.countryCode()?.let { fragment.countryCode = it }
        fragment.refreshExecutor.startRefresh(fragment.countryCode, REFRESH_INTERVAL)
    }

    override fun onPaymentCodeRefreshed() {
        refreshCount++
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    companion object {
        /** Milliseconds between payment-code refreshes, as on the screen (40 seconds). */
        const val REFRESH_INTERVAL = 40000L
    }
}
