/*
 * Routes a single object through several callback interfaces, with behaviour picked by the integer
 * kind fixed at construction and target cast to whatever type that kind expects. The one-argument
 * apply acts as an Rx mapping step: it reads a card, schedules retries, parses responses, builds
 * pairs and requests, and turns sync or payment outcomes into failing Singles. The two-argument
 * apply updates the email OTP screen, create serves a component factory, and run forwards a form
 * action. Kind 11 builds a fresh handler of kind 12, so a card-status lookup is paired back with
 * the reader state it came from.
 */
package com.alipay.iap.android.loglite.dispatch

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat

import com.alipay.iap.android.loglite.callbacks2.NfcInitCallable
import com.alipay.iap.android.loglite.callbacks2.NfcRetryFunction
import com.talritix.nfc.EzlNFCManager
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.base.rxjava.RetryWithDelay
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSource
import com.thoughtworks.ezlink.data.source.remote.Response
import com.thoughtworks.ezlink.models.StripeErrorMessage
import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.TroubleshootingResponse
import com.thoughtworks.ezlink.models.card.CardStatus
import com.thoughtworks.ezlink.models.card.CardSyncStatus
import com.thoughtworks.ezlink.models.ewallet.EwalletCheckClose
import com.thoughtworks.ezlink.models.notification.NotificationServiceRegisterRequest
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.NfcHelper.TalriTixCardReaderState
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountPresenter
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException
import com.thoughtworks.ezlink.workflows.read_nfc.ReadNFCPresenter
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpPresenter

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableTimer
import io.reactivex.internal.operators.single.SingleDelayWithObservable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * A kind only has meaning for the interface method it is invoked through. A target of the wrong
 * type for that kind fails with a ClassCastException at the cast.
 */
class MultiActionHandler(
    val target: Any,
    val kind: Int
) : Function<Any, Any>, Action2<Any, Any>, Action0, ComponentFactory<Any> {

    /**
     * Ignores kind and always treats target as an EmailOtpFragment.
     */
    override fun run() {
        (target as EmailOtpFragment).onFormAction()
    }

    override fun apply(t: Any, t1: Any) {
        // Kind 0 reads a Boolean failure flag from t and ignores t1. Every other kind reads an
        // attempt count from t and a message from t1.
        when (kind) {
            0 -> {
                val fragment = target as EmailOtpFragment
                val isFailed = t as Boolean
                fragment.isEmailVerificationFailed = isFailed
                // Only a success restores the normal theme, button colour and email field. A
                // failure changes nothing here except the stored flag.
                if (!isFailed) {
                    (fragment.requireActivity() as TFAActivity).setThemeColor(false)
                    fragment.btnNext!!.setBackgroundColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.dark_blue)
                    )
                    fragment.rctilEmail!!.setErrorState(false)
                    fragment.tvEmailError!!.visibility = View.GONE
                }
            }
            else -> {
                val presenter = target as EmailOtpPresenter
                val triedTimes = t as Int
                val message = t1 as String
                // The presenter's view must be an EmailOtpFragment hosted in a TFAActivity, or
                // these casts throw.
                val fragment = presenter.view as EmailOtpFragment
                val activity = fragment.requireActivity() as TFAActivity
                activity.setThemeColor(true)
                val btnNext = fragment.btnNext
                btnNext!!.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.tfa_button_error)
                )
                // The error theme and button colour are applied before showError, so the message
                // appears on an already error-styled screen.
                fragment.showError(triedTimes, message)
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        when (kind) {
            // Kinds 0 and 1 hand back the stored instance and ignore the container. Any other kind
            // delegates to the registrar together with the container.
            0, 1 -> return target
            else -> return CrashlyticsRegistrar.a((target as CrashlyticsRegistrar), container)
        }
    }

    override fun apply(t: Any): Any {
        when (kind) {
            0 -> return (target as EzlNFCManager).cardReader.readCard()
            1 -> {
                val retryHandler = target as RetryWithDelay
                val throwable = t as Throwable
                // The counter lives on the shared RetryWithDelay, so it keeps rising across every
                // error passed here. Starting from zero, errors one to three each return a timer
                // and the fourth is passed through as an error.
                ++retryHandler.retryCount
                if (retryHandler.retryCount < 4) {
                    // Retry after a delay of one time unit
                    val timeUnit = retryHandler.timeUnit ?: throw NullPointerException("unit is null")
                    val scheduler: Scheduler = Schedulers.b ?: throw NullPointerException("scheduler is null")
                    // The timer fires once after one unit of the handler's time unit. The delay
                    // does not grow as retryCount rises.
                    return FlowableTimer(1L, timeUnit, scheduler)
                } else {
                    // Max retries hit. Just pass the error along.
                    return Flowable.error<Any>(throwable)
                }
            }
            2 -> {
                return RemoteDataSource.parseResponse(target as Class<*>,t as Response<*>)
            }
            3 -> {
                // Pairs the incoming check result with the list captured at construction.
                return Pair(t as EwalletCheckClose, target as List<*>)
            }
            4 -> {
                val presenter = target as EWalletTopUpPresenter
                return presenter.pollTopUpResult()
            }
            5 -> {
                val presenter = target as SOFAmountPresenter
                val sofModel = t as SofModel
                // The flag is copied only when isCbtAtuFlow is set and the model has a card. The
                // same model object is returned either way, mutated or not.
                if (presenter.isCbtAtuFlow && sofModel.hasCard()) {
                    sofModel.cardTypeNotAllowed = sofModel.card.isCardTypeNotAllowed
                }
                return sofModel
            }
            6 -> {
                val helper = target as NfcHelper
                val connectType = t as Int
                val single = NfcInitCallable(helper)
                // defer runs the init callable again for each subscriber. subscribeOn moves both
                // that work and the flat-mapped retry step onto Schedulers.c.
                val r = Observable.defer(single)
                    .flatMap(NfcRetryFunction(connectType, 0, helper))
                    .subscribeOn(Schedulers.c)
                return r
            }
            7 -> {
                return Pair(target as TroubleshootingResponse, (t as TopUpRebateResponse).isHasRebated)
            }
            8 -> {
                val syncStatus = t as SyncStatusResponse
                // Statuses 1 and 2 become a SyncPendingException error, and any other status
                // succeeds. For example, status 3 emits the response itself.
                val single = if (syncStatus.status != 2 && syncStatus.status != 1)
                    Single.just(syncStatus)
                else
                    Single.error<SyncStatusResponse>(CardSyncStatus.SyncPendingException())
                // The Single is not subscribed until a 1000 ms timer emits, so both success and
                // error arrive no sooner than one second after subscription.
                return SingleDelayWithObservable(single, Observable.timer(
                    1000L,
                    TimeUnit.MILLISECONDS,
                    Schedulers.c
                ))
            }
            9 -> {
                val stripeError = t as StripeErrorMessage
                // A null or empty errorMsg falls back to the Throwable held as target. Otherwise
                // the message is wrapped in an AfterWebHookFailException.
                return if (TextUtils.isEmpty(stripeError.errorMsg))
                    Single.error<Any>((target as Throwable))
                else
                    Single.error<Any>(AfterWebHookFailException(stripeError.errorMsg))
            }
            10 -> {
                // Combines the current user's clientId with the string passed in t.
                return NotificationServiceRegisterRequest((target as AccountUtil).buildUserEntity().clientId,t as String)
            }
            11 -> {
                val presenter = target as ReadNFCPresenter
                val readerState = t as TalriTixCardReaderState
                // Any reader state other than 1 becomes an error Single carrying the reader's own
                // error.
                return if (readerState.state == 1) {
                    val card = readerState.cardDetails
                    val can = card.can
                    // A CAN outside both prefix ranges gets a status lookup, mapped by a kind-12
                    // handler into Pair(readerState, Optional.of(status)). A CAN in either range
                    // skips the lookup and is paired with an empty Optional.
                    if (!CanUtils.isPrefixInRange8000(can) && !CanUtils.isPrefixInRange1111(can)) {
                        val cardStatus = presenter.dataSource.getCardStatus(card.can)
                        SingleMap(cardStatus, MultiActionHandler(readerState, 12))
                    } else
                        Single.just(
                            Pair<TalriTixCardReaderState, Optional<CardStatus>>(readerState, Optional.empty<CardStatus>())
                        )
                } else
                    Single.error<Any>(readerState.error)
            }
            else -> {
                // Reached for kind 12 and any other unlisted kind. Target must be the reader state
                // captured by the kind-11 step.
                return Pair<TalriTixCardReaderState, Optional<CardStatus>>(target as TalriTixCardReaderState,Optional.of<CardStatus>(t as CardStatus))
            }
        }
    }
}
