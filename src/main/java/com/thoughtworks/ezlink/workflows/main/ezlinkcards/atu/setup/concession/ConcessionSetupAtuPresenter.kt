/*
 * Runs the concession-card auto top-up setup and shows either the resulting ARN or an error on the
 * view. onComplete does one of two things: it hands the whole flow to CbtCardPreAuthHelper, or it
 * checks eligibility, applies the reload request, confirms a Stripe payment intent and polls the
 * ATU status. If Stripe needs extra authentication, the view shows a pre-auth dialog, and Stripe's
 * return URL later arrives at handleStripeCallback, which picks the flow up again from the client
 * secret. Both paths end in showResult. Subscriptions made here are added to the shared
 * CompositeDisposable, so unsubscribe can cancel work that is still in flight.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.CbtCardPreAuthHelper
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The view is cast to KycSetupATUActivity at every use, so it must be that activity. The device id
 * is written into applyEZReloadRequest before it is sent, so later readers of the same object see
 * it.
 */
class ConcessionSetupAtuPresenter(
    private val lifecycleOwner: LifecycleOwner,
    val view: KycSetupATUContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    accountUtils: AccountUtil,
    private val sofHelper: SOFHelper,
    private val userProfileDataSource: UserProfileDataSource,
    private val applyEZReloadRequest: ApplyEZReloadRequest,
) : KycSetupATUContract.Presenter {

    /**
     * Holds the subscriptions started in this class; it is emptied only by unsubscribe.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned only in onComplete's pre-auth branch. The pre-auth branch of handleStripeCallback
     * calls helper.handleError, so it relies on onComplete having run first with the same toggle
     * state.
     */
    private lateinit var helper: CbtCardPreAuthHelper
    override fun unsubscribe() {
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // onComplete or callback can still add to it; dispose() would cancel those new additions
        // at once.
        disposables.clear()
    }

    /**
     * Resumes the flow after Stripe authentication, using the client secret found in the return
     * URL.
     */
    override fun handleStripeCallback(stripeUri: Uri) {
        // Without a client secret, the callback only logs the URI and returns, so no progress
        // indicator is shown and the view is left unchanged.
        val clientSecret: String = stripeUri.getQueryParameter("payment_intent_client_secret") ?: run {
            Timber.d("Client secret is null in Stripe callback: %s", stripeUri.toString())
            return
        }

        // The toggle is read again here, so it must match the value it had in onComplete for
        // helper to be initialised.
        if (FeatureToggleUtils.isCbtPreAuthEnabled()) {
            sofHelper.retrievePaymentIntent(clientSecret)
                .map {
                    // If retrieval fails with anything but PaymentSecureException, the id is taken
                    // from the client secret by paymentIntentIdOf, so polling still runs; a
                    // PaymentSecureException skips to helper.handleError.
                    it.id
                }
                .onErrorResumeNext { throwable: Throwable ->
                    when (throwable) {
                        is PaymentSecureException -> Single.error(throwable)
                        else -> Single.just(sofHelper.paymentIntentIdOf(clientSecret))
                    }
                }.flatMap {
                    // The poll's result is not used; the next step only waits for it to succeed.
                    sofHelper.pollPaymentIntentStatus(it, 3000L)
                }
                .flatMap {
                    // Fetches the status once for the card's CAN, without the ARN and activation
                    // checks that pollConcessionAtuStatus applies.
                    dataSource.getConcessionCardATUStatus(applyEZReloadRequest.can)
                }
                .doOnSuccess {
                    // Marks the source of funds with sofId, null and true before the observer sees
                    // success; if this throws, the Single reports an error instead.
                    sofHelper.updateSofStatus(
                        applyEZReloadRequest.sofId,
                        null,
                        true
                    )
                }
                .subscribeOn(schedulerProvider.io())
                .let { com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(schedulerProvider as SchedulerProvider, it) }
                .subscribe(object : BaseSingleObserver<ATUStatus>() {
                    // All errors in the pre-auth path go to the helper, so this branch depends on
                    // onComplete having assigned it.
                    override fun handleError(t: Throwable) {
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, false)
                        helper.handleError(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Progress is shown on subscribe and hidden in both terminal callbacks.
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, true)
                        disposables.add(d)
                    }

                    override fun onSuccess(data: ATUStatus) {
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, false)
                        // A null ARN becomes an empty string before it is shown.
                        showResult(data.arn.orEmpty())
                    }
                })
        } else {
            // If retrieval fails, fallbackRetrieve gets the id taken from the client secret
            // together with the original error.
            sofHelper.retrievePaymentIntent(clientSecret)
                .onErrorResumeNext { throwable: Throwable ->
                    sofHelper.fallbackRetrieve(sofHelper.paymentIntentIdOf(clientSecret), throwable)
                }
                .flatMap { paymentIntent: PaymentIntent ->
                    paymentIntent.id?.let { paymentIntentId ->
                        pollConcessionAtuStatus(applyEZReloadRequest.can.orEmpty(), paymentIntentId)
                    }
                }
                .doOnSuccess {
                    // Same source-of-funds update as the pre-auth branch, run only after polling
                    // succeeds.
                    sofHelper.updateSofStatus(
                        applyEZReloadRequest.sofId,
                        null,
                        true
                    )
                }
                .subscribeOn(schedulerProvider.io())
                .let { com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(schedulerProvider as SchedulerProvider, it) }
                .subscribe(object : BaseSingleObserver<ATUStatus>() {
                    override fun handleError(t: Throwable) {
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, false)

                        when {
                            // A payment that needs authentication or has failed opens the result
                            // screen with a false result; startActivityForResult returns its
                            // outcome to the activity.
                            t is PaymentSecureException || t is PaymentFailureException -> {
                                (view as KycSetupATUActivity).startActivityForResult(
                                    Intent(
                                        view as KycSetupATUActivity,
                                        ConcessionAtuResultActivity::class.java
                                    ).apply {
                                        putExtra("arg_result", false)
                                    },
                                    10086
                                )
                            }

                            // Webhook failures show their own message under code 1.
                            t is AfterWebHookFailException -> {
                                (view as KycSetupATUActivity).showError(
                                    1,
                                    t.errorMsg
                                )
                            }

                            else -> ErrorUtils.handleError(
                                t,
                                { code, message ->
                                    (view as KycSetupATUActivity).showError(code!!, message)
                                }, true
                            )
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, true)
                        disposables.add(d)
                    }

                    override fun onSuccess(data: ATUStatus) {
                        UiUtils.setProgressVisible(view as KycSetupATUActivity, false)
                        showResult(data.arn.orEmpty())
                    }
                })
        }
    }

    /**
     * Empty, so nothing starts until onComplete or a Stripe callback.
     */
    override fun start() {
    }

    /**
     * Hides progress itself because the startPreAuth completion callback calls it without doing
     * so. It then shows the ARN and ends the flow.
     */
    private fun showResult(arn: String) =
        view.let {
            val self = it as KycSetupATUActivity
            UiUtils.setProgressVisible(self, false)
            self.showSuccess(arn)
            self.finishFlow()
        }

    // Polls until the status has an ARN and is activated or pending activation, else falls back to the payment intent.
    private fun pollConcessionAtuStatus(
        can: String,
        paymentIntentId: String
    ): Single<ATUStatus> =
        dataSource.getConcessionCardATUStatus(can)
            .delay(3000L, TimeUnit.MILLISECONDS)
            .map { response ->
                if (response.arn.isNullOrEmpty() || !(response.isActivated() || response.isPendingActivation())) {
                    // An empty ARN, or a status that is neither activated nor pending activation,
                    // counts as "not ready yet". For example, a response with ARN "" or an
                    // inactive status throws here.
                    throw PollFailException()
                }
                // A ready status passes through unchanged.
                response
            }.retry(20) {
                // Only PollFailException causes a resubscribe, and each resubscribe fetches the
                // status again and waits another 3000 ms. That allows up to 21 attempts, or 21 ×
                // 3000 ms = 63 s of delay. Other errors go straight to the fallback, and after the
                // last failed retry the PollFailException reaches fallbackRetrieve with the
                // payment intent id.
                it is PollFailException
            }.onErrorResumeNext { throwable: Throwable ->
                sofHelper.fallbackRetrieve(
                    paymentIntentId,
                    throwable
                )
            }

    /**
     * Entry point once the user confirms the setup; the feature toggle chooses between the
     * helper-driven pre-auth path and the eligibility path.
     */
    override fun onComplete() {
        if (FeatureToggleUtils.isCbtPreAuthEnabled()) {
            // The helper receives callbacks for the progress toggle, for error messages (the array
            // given, or else a single string resource), for showError, and for opening the
            // pre-auth dialog with an authorization URL.
            helper = CbtCardPreAuthHelper(
                sofHelper,
                lifecycleOwner,
                {
                    // The Boolean from the helper shows or hides progress directly.
                    UiUtils.setProgressVisible(view as KycSetupATUActivity, it)
                },
                { errors, res ->
                    errors?.let {
                        (view as KycSetupATUActivity).showErrorMessages(it)
                    } ?: (view as KycSetupATUActivity).showErrorMessages(
                        arrayOf(
                            (view as KycSetupATUActivity).getString(
                                res ?: -1
                            )
                        )
                    )
                },
                { res, error ->
                    (view as KycSetupATUActivity).showError(
                        res,
                        error
                    )
                },
                {
                    (view as KycSetupATUActivity).showPreAuthDialog(
                        url = it,
                        R.string.cc_atu_pre_auth_message,
                        R.string.cc_atu_authorisation_hold,
                        R.string.ok,
                        R.string.cancel_grey_lowercase
                    )
                })
            // The helper runs the request through its own pre-auth steps and returns the final
            // status through this callback.
            helper.startPreAuth(
                dataSource,
                userProfileDataSource,
                applyEZReloadRequest
            ) {
                // Like the other success paths, an absent ARN is shown as an empty string.
                showResult(it.arn.orEmpty())
            }
        } else {
            // The eligibility check runs first; only the outer subscription is stored, at the end
            // of this branch.
            val disposable = dataSource.checkEligibility(applyEZReloadRequest)
                .subscribeOn(schedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    (view as KycSetupATUActivity).let { activity ->
                        UiUtils.setProgressVisible(activity, true)
                    }
                }
                .subscribe({ bankEligibilityResponse ->
                    (view as KycSetupATUActivity).let { activity ->
                        UiUtils.setProgressVisible(activity, false)
                    }
                    // If the user is not eligible, the server's messages (or an empty array when
                    // there are none) are shown in a snackbar over the content view, and the flow
                    // stops there.
                    if (!bankEligibilityResponse.eligibility) {
                        NotificationBarsView.showMessagesWithDismiss(
                            (view as KycSetupATUActivity).window.decorView.findViewById(
                                android.R.id.content
                            ), bankEligibilityResponse.errorMessages ?: emptyArray(), layoutRes = NotificationBarsView
                                .snackbarLayoutRes, bottomPadding = NotificationBarsView.mediumOffset,
                        )
                    } else {
                        // If eligible, the device id is fetched and attached to the request before
                        // the reload is applied without KYC.
                        userProfileDataSource.getDeviceId()
                            .map {
                                // Mutates the shared request object rather than a copy, so the
                                // same instance carries the id into applyEZReloadWithoutKyc.
                                applyEZReloadRequest.deviceId = it
                                applyEZReloadRequest
                            }
                            .flatMap { dataSource.applyEZReloadWithoutKyc(it) }
                            .flatMap {
                                // Stripe appends payment_intent_client_secret to the return URL
                                // after authentication. handleStripeCallback reads that
                                // parameter to resume the flow.
                                sofHelper.confirmPaymentIntent(
                                    it.sourceId,
                                    it.clientSecret,
                                    StripeConfig.returnUrl
                                )
                            }
                            .flatMap {
                                // The confirmed intent's id is what the poll falls back to if the
                                // status never becomes ready.
                                val paymentIntentId = it.id
                                if (paymentIntentId != null) {
                                    pollConcessionAtuStatus(applyEZReloadRequest.can.orEmpty(), paymentIntentId)
                                } else {
                                    null
                                }
                            }
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseSingleObserver<ATUStatus>() {
                                override fun handleError(t: Throwable) {
                                    UiUtils.setProgressVisible(
                                        view as KycSetupATUActivity,
                                        false
                                    )

                                    // Errors are mapped differently from handleStripeCallback:
                                    // authentication needed opens the dialog, and a remote error
                                    // with code E404 opens the failure result screen.
                                    when (t) {
                                        is PaymentSecureException -> {
                                            // The authorization URL is passed to the dialog.
                                            // Completing it leads back through the return URL into
                                            // handleStripeCallback.
                                            val redirect: Uri = t.authorizationUrl
                                            (view as KycSetupATUActivity)
                                                .showPreAuthDialog(
                                                    url = redirect,
                                                    R.string.cc_atu_pre_auth_message,
                                                    R.string.cc_atu_authorisation_hold,
                                                    R.string.ok,
                                                    R.string.cancel_grey_lowercase
                                                )
                                        }

                                        is AfterWebHookFailException -> {
                                            (view as KycSetupATUActivity).showError(
                                                1,
                                                t.errorMsg
                                            )
                                        }

                                        else -> if (RemoteErrorUtils.isRemoteErrorWithCode(
                                                "E404",
                                                t
                                            )
                                        ) {
                                            (view as KycSetupATUActivity).startActivityForResult(
                                                Intent(
                                                    view as KycSetupATUActivity,
                                                    ConcessionAtuResultActivity::class.java
                                                ).apply {
                                                    // false marks a failed setup for the result screen.
                                                    putExtra(
                                                        "arg_result",
                                                        false
                                                    )
                                                },
                                                10086
                                            )
                                        } else {
                                            // Remaining errors are turned into a code and message
                                            // by ErrorUtils and shown on the activity.
                                            ErrorUtils.handleError(
                                                t,
                                                { code, message ->
                                                    (view as KycSetupATUActivity).showError(code!!, message)
                                                }, true
                                            )
                                        }
                                    }
                                }

                                override fun onSubscribe(d: Disposable) {
                                    UiUtils.setProgressVisible(
                                        view as KycSetupATUActivity,
                                        true
                                    )
                                    // The inner chain is subscribed inside the outer onSuccess, so
                                    // its disposable is added separately here.
                                    disposables.add(d)
                                }

                                override fun onSuccess(data: ATUStatus) {
                                    // Hidden before showResult, which hides it again.
                                    UiUtils.setProgressVisible(
                                        view as KycSetupATUActivity,
                                        false
                                    )
                                    // Success ends the flow with the ARN, or an empty string when
                                    // there is none.
                                    showResult(data.arn.orEmpty())
                                }
                            })
                    }
                }, { e ->
                    (view as KycSetupATUActivity).let {
                        // An eligibility request that fails hides progress before the error is
                        // mapped.
                        UiUtils.setProgressVisible(it, false)
                    }
                    // Eligibility failures go straight to the generic handler, without the
                    // payment-specific cases.
                    ErrorUtils.handleError(
                        e!!, { code, message ->
                            (view as KycSetupATUActivity).showError(code!!, message)
                        },
                        true
                    )
                })
            // Added after subscribe returns, so unsubscribe can cancel the eligibility request
            // and, through its own entry, the inner chain.
            disposables.add(disposable)
        }
    }
}
