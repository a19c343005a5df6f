package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Auto top-up with a pre-authorised bank card: applies with the card, confirms the payment intent
 * through Stripe and reads the ATU status. A bank that wants 3-D Secure hands its page to
 * [onPreAuth]; errors go to [onFailure] (messages) or [onError] (code, message). Work stops when
 * the owner is destroyed.
 */
class CbtCardPreAuthHelper(
    private val sofHelper: SOFHelper,
    lifecycleOwner: LifecycleOwner,
    val onLoading: (Boolean) -> Unit,
    val onFailure: (Array<String>?, Int?) -> Unit,
    val onError: (Int, String?) -> Unit,
    val onPreAuth: (Uri) -> Unit,
) {
    private val disposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.clear()
        })
    }

    private fun apply(dataSource: DataSource, userProfileDataSource: UserProfileDataSource, request: ApplyEZReloadRequest) =
        userProfileDataSource.getDeviceId()
            .flatMap { request.deviceId = it; dataSource.applyEZReloadWithoutKyc(request) }
            .flatMap { sofHelper.confirmPaymentIntent(it.sourceId, it.clientSecret, StripeConfig.returnUrl) }

    /** Applies and confirms; then the concession card's ATU status goes to [onResult]. */
    fun startPreAuth(dataSource: DataSource, userProfileDataSource: UserProfileDataSource,
                     request: ApplyEZReloadRequest, onResult: (ATUStatus) -> Unit) {
        onLoading(true)
        disposables.add(apply(dataSource, userProfileDataSource, request)
            .flatMap { dataSource.getConcessionCardATUStatus(request.can) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoading(false); onResult(it) }, { onLoading(false); handleError(it) }))
    }

    /**
     * Applies and confirms; a payment confirmed without 3-D Secure goes on through [onConfirmed]
     * with the return URL Stripe would have opened.
     */
    fun setUpPaymentMethod(dataSource: DataSource, userProfileDataSource: UserProfileDataSource,
                           request: ApplyEZReloadRequest, onConfirmed: Action1<Uri>) {
        onLoading(true)
        disposables.add(apply(dataSource, userProfileDataSource, request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onLoading(false)
                onConfirmed.apply(Uri.parse(StripeConfig.returnUrl).buildUpon()
                    .appendQueryParameter("payment_intent_client_secret", it.clientSecret).build())
            }, { onLoading(false); handleError(it) }))
    }

    fun handleError(error: Throwable) {
        when (error) {
            is PaymentSecureException -> onPreAuth(error.authorizationUrl)
            is AfterWebHookFailException -> onFailure(arrayOf(error.errorMsg), null)
            else -> ErrorUtils.handleErrorWithCallbacks(error, CallbackDispatcher(this, 20), true)
        }
    }
}
