/*
 * Provides one object that acts as an RxJava mapping function, a Firebase component factory and a
 * window-insets listener, with the constructor's kind choosing the behavior inside each of the
 * three entry points. As a Function, apply casts its input to the type the chosen case expects and
 * returns a plain value, a Single or an Observable, so each kind must be paired with a stream step
 * that supplies and expects those types. As a ComponentFactory, create builds one registrar's
 * component from the container. As an insets listener, kind becomes a base height that grows by
 * the bottom bar inset.
 */
package com.alipay.iap.android.loglite.dispatch

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.talritix.nfc.EzlNFCManager
import com.talritix.nfc.NFCMException
import com.talritix.nfc.bff.AuthenticationResponse
import com.talritix.nfc.bff.net.CommonResponse
import com.talritix.nfc.bff.net.GsonProvider
import com.talritix.nfc.bff.net.RemoteException
import com.google.firebase.FirebaseApp
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.platforminfo.UserAgentPublisher
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.gson.Gson
import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.base.RxObject
import com.thoughtworks.ezlink.data.source.remote.Response
import com.thoughtworks.ezlink.models.FeatureToggleEntity
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity
import com.thoughtworks.ezlink.models.UpdateAbtWithDdaResponse
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse
import com.thoughtworks.ezlink.workflows.changemobile.change.ChangeMobilePresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.toSofModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.HttpException

/**
 * Shared implementation of several small callbacks; [kind] selects which one runs.
 * For window insets, [kind] is the base height the bottom inset is added to.
 */
class DispatchHandler(@JvmField val kind: Int) : Function<Any, Any?>,
    OnApplyWindowInsetsListener, ComponentFactory<Any> {
    @Throws(Exception::class)
    override fun apply(t: Any): Any? {
        // Every branch casts t without checking, so a kind fed the wrong input type fails with
        // ClassCastException rather than a typed error.
        return when (kind) {
            0 -> {
                val authentication = (t as CommonResponse<*>).data as AuthenticationResponse
                // The code!! throws NullPointerException when the response carries no code; any
                // code other than "20000" is thrown from the mapper as an NFCMException.
                if (authentication.code!! != "20000") {
                    throw NFCMException(NFCMException.desc[57], null, 57)
                }
                Single.just(true)
            }

            1 -> {
                // Emits true only while the NFC manager singleton holds a connection; otherwise
                // the failure is returned as an error Single instead of thrown.
                if (EzlNFCManager.instance.connection != null) {
                    Single.just(true)
                } else {
                    Single.error<Boolean>(NFCMException(NFCMException.desc[20], null, 20))
                }
            }

            2 -> {
                val error = t as Throwable
                // HTTP failures are parsed into a RemoteException so three specific error codes
                // can each be replaced by an NFCMException built from desc at a fixed index; other
                // codes re-emit the original HttpException.
                if (error is HttpException) {
                    val response = error.response()!!
                    val url = response.raw().request().url().toString()
                    // Gson is created lazily on the first HTTP error and reused afterwards through
                    // the shared provider.
                    if (GsonProvider.gson == null) {
                        GsonProvider.gson = Gson()
                    }
                    val remoteException = RemoteException.httpError(url, response, error, GsonProvider.gson)
                    when {
                        "E511" == remoteException.errorCode ->
                            Single.error<Any>(NFCMException(NFCMException.desc[60], null, 60))
                        "E512" == remoteException.errorCode ->
                            Single.error<Any>(NFCMException(NFCMException.desc[10], null, 10))
                        "E510" == remoteException.errorCode ->
                            Single.error<Any>(NFCMException(NFCMException.desc[61], null, 61))
                        else -> Single.error<Any>(error)
                    }
                } else if (error is NFCMException) {
                    // An NFCMException passes through unchanged, keeping its index; any other
                    // non-HTTP failure collapses to one generic entry.
                    Single.error<Any>(error)
                } else {
                    Single.error<Any>(NFCMException(NFCMException.desc[13], null, 13))
                }
            }

            3, 4 -> (t as Response<*>).data as List<*>

            5 -> {
                val rxObject = RxObject<Any?>()
                rxObject.data = t as List<*>
                rxObject.error = null
                rxObject
            }

            // Turns an error into a successful Single carrying it inside an RxObject, so
            // downstream receives a value rather than an error signal; kind 5 is the matching
            // success wrapper.
            6 -> {
                val rxObject = RxObject<Any?>()
                rxObject.data = null
                rxObject.error = t as Throwable
                Single.just(rxObject)
            }

            7 -> {
                // Null entries are skipped and, when two toggles share a name, the later one
                // replaces the earlier.
                val toggles = HashMap<String, FeatureToggleEntity>()
                for (entity in t as List<FeatureToggleEntity?>) {
                    if (entity == null) {
                        continue
                    }
                    toggles[entity.name] = entity
                }
                FrontendFeatureToggleEntity(toggles)
            }

            8, 9 -> Single.just(TopUpRebateResponse(false))

            // Converts an elapsed tick count into remaining time, e.g. a total of 60 and tick 5
            // gives 55.
            10 -> ChangeMobilePresenter.countdownTotal - (t as Long)

            11 -> Single.just(ArrayList<Any>())

            // True for any non-empty list, false for an empty one.
            12, 13 -> !(t as List<*>).isEmpty()

            14 -> {
                val cards = t as List<CardEntity>
                val normal = ArrayList<CardEntity>()
                val pendingBlock = ArrayList<CardEntity>()
                val expired = ArrayList<CardEntity>()
                val blocked = ArrayList<CardEntity>()
                val others = ArrayList<CardEntity>()
                val comparator = compareBy<CardEntity> { it.statusCategory }
                    .thenByDescending { it.isExpired() }
                    .thenByDescending { it.type }
                // The final sortedBy is stable, so cards end up ordered by type with ties kept in
                // comparator order (statusCategory ascending, expired first, type descending);
                // this order is preserved inside each bucket below.
                for (entity in cards.sortedWith(comparator).sortedBy { it.type }) {
                    // Expiry is checked first, so an expired card lands in expired even when its
                    // status is "normal" or "blocked".
                    if (entity.isExpired()) {
                        expired.add(entity)
                        continue
                    }
                    if ("normal" == entity.statusCategory) {
                        normal.add(entity)
                        continue
                    }
                    if ("pending block" == entity.statusCategory) {
                        pendingBlock.add(entity)
                        continue
                    }
                    if ("blocked" == entity.statusCategory) {
                        blocked.add(entity)
                        continue
                    }
                    others.add(entity)
                }
                // Output order is normal, pending block, expired, blocked, then others; e.g. an
                // expired normal card "A" and a blocked card "B" come out as [B, A].
                val sorted = ArrayList<CardEntity>()
                sorted.addAll(normal)
                sorted.addAll(pendingBlock)
                sorted.addAll(expired)
                sorted.addAll(blocked)
                sorted.addAll(others)
                sorted
            }

            15 -> {
                val cards = t as List<CardEntity>
                val comparator = compareBy<CardEntity> { it.type }
                    .thenByDescending { it.statusCategory }
                // Group the sorted cards by type, keeping first-seen order
                val cardsByType = LinkedHashMap<String?, MutableList<CardEntity>>()
                // After sorting by type, and by statusCategory descending within a type, the cards
                // are split into per-type lists that keep that order.
                for (card in cards.sortedWith(comparator)) {
                    var group = cardsByType[card.type]
                    if (group == null) {
                        group = ArrayList()
                        cardsByType[card.type] = group
                    }
                    group.add(card)
                }
                val abtCards = cardsByType["ABT"]
                // CBT cards are re-sorted by statusCategory ascending before bucketing, while ABT
                // cards keep the descending order from the first sort.
                val cbtCards = cardsByType["CBT"]?.sortedBy { it.statusCategory }
                val normal = ArrayList<CardEntity>()
                val pendingBlock = ArrayList<CardEntity>()
                val expired = ArrayList<CardEntity>()
                val blocked = ArrayList<CardEntity>()
                val others = ArrayList<CardEntity>()
                if (cbtCards != null) {
                    for (entity in cbtCards) {
                        // Here a card counts as normal only when it is also unexpired; any expired
                        // card, whatever its status, goes to expired.
                        if ("normal" == entity.statusCategory && !entity.isExpired()) {
                            normal.add(entity)
                            continue
                        }
                        if (entity.isExpired()) {
                            expired.add(entity)
                            continue
                        }
                        if ("pending block" == entity.statusCategory) {
                            pendingBlock.add(entity)
                            continue
                        }
                        if ("blocked" == entity.statusCategory) {
                            blocked.add(entity)
                            continue
                        }
                        others.add(entity)
                    }
                }
                val sorted = ArrayList<CardEntity>()
                // ABT cards lead the result unbucketed; cards whose type is neither ABT nor CBT
                // are not included at all.
                if (abtCards != null) {
                    sorted.addAll(abtCards)
                }
                sorted.addAll(normal)
                sorted.addAll(pendingBlock)
                sorted.addAll(expired)
                sorted.addAll(blocked)
                sorted.addAll(others)
                sorted
            }

            16 -> {
                // An inactive status is turned into a PollFailException thrown from the mapper,
                // which fails the stream.
                if (!(t as ATUStatus).isActivated) {
                    throw PollFailException()
                }
                true
            }

            17 -> (t as UpdateAbtWithDdaResponse).isUpdateSuccess

            18, 20, 28 -> (t as PaymentIntent).a

            19 -> {
                val status = t as ATUStatus
                // A status with a null or empty arn fails the same way; otherwise the status is
                // passed on unchanged.
                if (TextUtils.isEmpty(status.arn)) {
                    throw PollFailException()
                }
                status
            }

            // Expands a list into an Observable emitting each element in order, which suits a
            // flatMap-style step.
            21 -> Observable.fromIterable(t as List<Any?>)

            22 -> (t as SOFEntity).toSofModel()

            23 -> (t as SofModel).model!!.cardBin

            24 -> (t as CardDetailEntity).cardInfo

            25, 27 -> (t as CardEntity).topupAmount

            26 -> Single.just(TopUpRebateResponse(false))

            else -> t as List<*>
        }
    }

    override fun create(container: ComponentContainer): Any {
        // kind selects which registrar's component is built; any kind above 6 falls through to the
        // remote-config registrar.
        return when (kind) {
            0 -> AbtRegistrar.a(container)
            1 -> TransportRegistrar.a(container)
            // The heartbeat controller is constructed here directly from the container's Context,
            // the FirebaseApp and the consumer and user-agent dependencies.
            2 -> DefaultHeartBeatController(
                container.get(Context::class.java),
                container.get(FirebaseApp::class.java).d(),
                container.c(HeartBeatConsumer::class.java),
                container.b(UserAgentPublisher::class.java)
            )

            3 -> FirebaseInstallationsRegistrar.a(container)
            4 -> FirebaseMessagingRegistrar.a(container)
            5 -> FirebasePerfRegistrar.a(container)
            6 -> DefaultUserAgentPublisher.a(container)
            else -> RemoteConfigRegistrar.a(container)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = status bars, navigation bars and caption bar
        val barInsets = insets.d(7)
        // Top padding is left at zero while start, end and bottom absorb the bar insets, so
        // content is not drawn under the side or bottom bars.
        v.setPaddingRelative(barInsets.left, 0, barInsets.right, barInsets.bottom)
        val layoutParams = v.getLayoutParams()
        // The view's height becomes the base plus the bottom inset, e.g. kind 56 with a bottom
        // inset of 48 gives 104.
        val height = kind + barInsets.bottom
        // Layout params are reassigned only when the height actually changes, avoiding a layout
        // request on every inset dispatch with the same values.
        if (layoutParams.height != height) {
            layoutParams.height = height
            v.setLayoutParams(layoutParams)
        }
        // Insets are returned unconsumed, so they keep propagating to other listeners and child
        // views.
        return insets
    }
}
