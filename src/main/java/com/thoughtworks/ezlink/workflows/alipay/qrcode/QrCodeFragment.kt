/*
 * Shows the payment QR code, or an error screen with a retry button when the code cannot be shown.
 * onCreate builds the presenter by hand from app-component dependencies and records whether fine
 * location permission is granted. onCreateView binds the views, sets the composite code view to
 * loading with a 40 second auto-refresh, creates the refresh executor and subscribes the
 * presenter. On each start the fragment either shows a connectivity error or requests a location,
 * which goes to the presenter as coordinates; without permission it starts the refresh executor
 * with countryCode instead. Payment code callbacks notify the presenter and post work to a
 * main-thread handler, and onStop stops the executor by hand and saves the country code.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.button.MaterialButton
import com.iap.ac.android.biz.common.callback.IPaymentCodeListener
import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.iap.ac.android.biz.IAPConnect
import com.thoughtworks.ezlink.ui.options.ActionSheetDialog
import com.thoughtworks.ezlink.ui.options.ActionSheetItem
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.LocationUtils
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.alipay.qrcode.refresh.PaymentCodeRefreshExecutor
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data.PaymentCodeState
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget.AbstractPaymentCodeView
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget.CompositePaymentCodeView
import dagger.internal.Preconditions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QrCodeFragment : Fragment(), IPaymentCodeListener, AbstractPaymentCodeView.Mediator,
    QrCodeContract.View {
    /**
     * Created in onCreateView; onStop reads it, so onStop depends on the view having been created.
     */
    lateinit var refreshExecutor: PaymentCodeRefreshExecutor
    private lateinit var butterKnifeUnbinder: Unbinder

    private lateinit var eventBus: EventBus

    @BindView(R.id.error_button)
    lateinit var btnError: MaterialButton
    @BindView(R.id.error_container)
    lateinit var errorLayout: View
    @BindView(R.id.error_description)
    lateinit var tvErrorDescription: TextView
    @BindView(R.id.error_monzee)
    lateinit var ivError: ImageView
    @BindView(R.id.error_title)
    lateinit var tvErrorTitle: TextView
    @BindView(R.id.qrcode_container)
    lateinit var qrcodeLayout: View
    @BindView(R.id.standard_payment_code_view)
    lateinit var mCompositePaymentCodeView: CompositePaymentCodeView
    @BindView(R.id.root_container)
    lateinit var root: View
    @BindView(R.id.spinner_container)
    lateinit var spinner: View

    /**
     * Bound to the main looper; the payment code callbacks post to it, and onDestroy removes
     * anything still pending.
     */
    private lateinit var mainHandler: Handler
    /**
     * Passed to startRefresh when there is no location permission, and saved through the
     * presenter's country code store in onStop.
     */
    var countryCode = "JP"
    /**
     * Set in onCreate from the permission check; requestLocation branches on it.
     */
    private var hasLocationPermission = false
    private var locationRequested: Boolean = false
    lateinit var presenter: QrCodeContract.Presenter

    /**
     * With a network, codes 2 and 3 lead to the connectivity error and any other code leads to the
     * network error. For example, code 5 with a network shows showNetworkError. Without a network,
     * the connectivity error is always shown.
     */
    fun showError(errorCode: Int, message: String?) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (errorCode == 2 || errorCode == 3) {
                showConnectivityError()
            } else {
                showNetworkError()
            }
        } else {
            showConnectivityError()
        }
    }

    /**
     * With permission, this asks LocationUtils for a current fix and gives the presenter the
     * longitude and then the latitude as strings. Without permission, it skips location and starts
     * the refresh executor directly with countryCode and a 40000 ms interval.
     */
    fun requestLocation() {
        if (hasLocationPermission) {
            LocationUtils.requestCurrentLocation(
                requireActivity().applicationContext,
                object : LocationUtils.FineLocationListener {
                    override fun onLocation(location: Location) {
                        presenter.updateLocation(
                            location.longitude.toString(), location.latitude.toString()
                        )
                    }

                    override fun timeout() {
                        // The timeout can arrive after the fragment has been detached; without
                        // this check, requireActivity would throw.
                        if (isAdded) {
                            val locationManager = requireActivity().applicationContext
                                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            // Fall back to the most recent last-known location of all providers
                            var latestLocation: Location? = null
                            for (provider in locationManager.allProviders) {
                                val lastKnownLocation = locationManager.getLastKnownLocation(provider)
                                // Skips providers that have no fix, and fixes that are not
                                // strictly newer than the best so far. For times 100, 250 and 250,
                                // the first 250 fix is kept.
                                if (lastKnownLocation == null ||
                                    latestLocation != null && lastKnownLocation.time <= latestLocation.time
                                ) {
                                    continue
                                }
                                latestLocation = lastKnownLocation
                            }
                            if (latestLocation != null) {
                                presenter.updateLocation(
                                    latestLocation.longitude.toString(),
                                    latestLocation.latitude.toString()
                                )
                            } else {
                                // No provider had a last-known fix, so the network error screen is
                                // shown.
                                showNetworkError()
                            }
                        }
                    }
                }
            )
        } else {
            refreshExecutor.startRefresh(countryCode, REFRESH_INTERVAL)
        }
    }

    /**
     * Hides the QR area and shows the shared error container; it differs from
     * showConnectivityError only in the description text and in the value given to the retry
     * listener.
     */
    fun showNetworkError() {
        qrcodeLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        tvErrorTitle.text = getString(R.string.we_are_sorry)
        tvErrorDescription.text = getString(R.string.something_went_wrong)
        btnError.visibility = View.VISIBLE
        btnError.text = getString(R.string.retry_normal)
        btnError.setOnClickListener(QrCodeClickListener(this, 2))
    }

    fun showConnectivityError() {
        qrcodeLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        tvErrorTitle.text = getString(R.string.we_are_sorry)
        tvErrorDescription.text = getString(R.string.internet_connectivity_unstable)
        btnError.visibility = View.VISIBLE
        btnError.text = getString(R.string.retry_normal)
        btnError.setOnClickListener(QrCodeClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component builder's fields are filled directly, then dependencies are pulled from
        // the app component and the presenter is built by hand around this fragment as its view.
        val builder = DaggerQrCodeComponent.Builder()
        builder.appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = QrCodeModule()
        module.view = this
        builder.qrCodeModule = module
        val qrCodeModule = builder.qrCodeModule
        val component: AppComponent = builder.appComponent
        val dataSource: DataSource = component.dataSource()
        val schedulerProvider: BaseSchedulerProvider =
            com.alipay.iap.android.loglite.n.SchedulerUtils.schedulerProvider(dataSource, component)
        val userProfileDataSource: UserProfileDataSource = component.userProfileDataSource()
        // checkNotNull throws at once if the component supplies null, rather than failing later
        // inside the presenter.
        Preconditions.checkNotNull(userProfileDataSource)
        val presenterEventBus = component.eventBus()
        Preconditions.checkNotNull(presenterEventBus)
        presenter = QrCodePresenter(
            qrCodeModule.view,
            dataSource,
            schedulerProvider,
            userProfileDataSource,
            presenterEventBus
        )
        val fragmentEventBus = component.eventBus()
        Preconditions.checkNotNull(fragmentEventBus)
        eventBus = fragmentEventBus
        // The permission is read only here, so requestLocation uses the state it had when the
        // fragment was created.
        if (ContextCompat.checkSelfPermission(
                this.requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            hasLocationPermission = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.alipay_qrcode_items, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_qr_code, container, false)
        // Binding must happen before any @BindView field is used, both below and later in onStart.
        butterKnifeUnbinder = ButterKnife.bind(this, view)
        setHasOptionsMenu(true)
        val toolbar = activity!!.findViewById<Toolbar>(
            R.id.toolbar
        )
        // Routes the host activity's toolbar navigation click to QrCodeClickListener with value 0.
        toolbar.setNavigationOnClickListener(QrCodeClickListener(this, 0))
        mainHandler = Handler(Looper.getMainLooper())

        mCompositePaymentCodeView.setPaymentCodeState(
            PaymentCodeState.Loading
        )
        // 40000 / 1000 gives 40, which the view shows as its auto-refresh seconds.
        mCompositePaymentCodeView.setAutoRefreshSeconds(
            (REFRESH_INTERVAL / 1000).toInt()
        )

        mCompositePaymentCodeView.setMediator(this)
        refreshExecutor = PaymentCodeRefreshExecutor(this)
        // The presenter subscribes only after the views are bound and the executor exists, so its
        // calls back into this view find them ready.
        presenter.subscribe()
        return view
    }

    override fun onDestroy() {
        butterKnifeUnbinder.unbind()
        presenter.unsubscribe()
        // A null token removes every pending callback and message, so no posted payment-code work
        // runs after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cancel-authorization item opens a one-entry action sheet whose action clears
        // IAPConnect and finishes the activity; any other item goes straight to super.
        if (item.itemId == R.id.cancel_alipay_authorization) {
            val actionSheetItem = ActionSheetItem(
                getString(R.string.cancel_authorization),
                { IAPConnect.clear(); requireActivity().finish() }
            )
            val context = requireContext()
            val items = arrayListOf(actionSheetItem)
            val dialog = ActionSheetDialog(context, com.thoughtworks.ezlink.ui.R.style.ActionSheetTransparent)
            dialog.items = items
            val itemHeight = context.resources
                .getDimensionPixelSize(com.thoughtworks.ezlink.ui.R.dimen.spacing_l)
            dialog.buttonHeight = itemHeight
            val bottomSpacing = context.resources
                .getDimensionPixelSize(com.thoughtworks.ezlink.ui.R.dimen.spacing_xs)
            val dialogWidth = context.resources
                .getDimensionPixelSize(com.thoughtworks.ezlink.ui.R.dimen.action_sheet_dialog_width)
            dialog.itemWidth = dialogWidth
            // One row per item plus one extra row
            val dialogHeight = (items.size + 1) * itemHeight + bottomSpacing
            // The window is styled after the dialog is constructed and before show, so gravity,
            // animation, dim and size take effect when it appears.
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(com.thoughtworks.ezlink.ui.R.style.ActionSheetWindowAnim)
            dialog.window!!.attributes!!.dimAmount = 0.5f
            dialog.window!!.attributes!!.width = dialogWidth
            dialog.window!!.attributes!!.height = dialogHeight
            dialog.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * onPaymentCodeUpdateFailed
     *
     * @param code    fail code
     * @param message fail message
     */
    override fun onPaymentCodeUpdateFailed(code: String?, message: String?) {
        // The presenter is notified first, then the UI work is posted through mainHandler so it
        // runs on the main thread.
        presenter.onPaymentCodeRefreshed()
        mainHandler.post(
            com.alipay.iap.android.loglite.q.a(this, 12)
        )
    }

    /**
     * onPaymentCodeUpdated
     *
     * @param paymentCode payment content
     */
    override fun onPaymentCodeUpdated(paymentCode: String?) {
        // Same order as the failure callback: notify the presenter, then post the main-thread work
        // with the received payment code.
        presenter.onPaymentCodeRefreshed()
        mainHandler.post(
            com.alipay.iap.android.loglite.r.a(15, this, paymentCode)
        )

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * On each start, a missing network shows the connectivity error and skips location and
     * refresh; otherwise the QR area is revealed and requestLocation picks the location or the
     * country-code path.
     */
    override fun onStart() {
        super.onStart()
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            showConnectivityError()
        } else {
            qrcodeLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            requestLocation()
        }
    }

    override fun onStop() {
        // Stops the executor by hand: it clears isRunning, removes the pending refreshRunnable and
        // quits the handler thread. Each field is nulled so a second stop skips these steps.
        val executor = refreshExecutor
        executor.isRunning = false
        Log.d("CodeRefreshExecutor", "PaymentCodeRefreshExecutor stop to refresh code")
        val handler = executor.handler
        if (handler != null) {
            handler.removeCallbacks(executor.refreshRunnable)
            executor.handler = null
        }
        val handlerThread = executor.handlerThread
        if (handlerThread != null) {
            handlerThread.quit()
            executor.handlerThread = null
        }
        (presenter as QrCodePresenter).countryCodeStore.saveCountryCode(countryCode)
        super.onStop()
    }

    companion object {
        /**
         * Milliseconds between code refreshes; it is also shown as 40 seconds in the code view.
         */
        private const val REFRESH_INTERVAL = 40000L
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun fetchPaymentCode(alipayQrcodeFragment: QrCodeFragment) {
            val presenter = alipayQrcodeFragment.presenter as QrCodePresenter
            presenter.dataSource.fetchRemoteStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QrCodePresenterObserver(presenter))
        }
    }
}
