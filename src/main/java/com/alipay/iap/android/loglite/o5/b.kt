/*
 * Implements many single-method callback interfaces (RxJava, Play Services tasks, Retrofit,
 * Jetpack preferences and activity results, Firebase deferred components) in one class. The
 * integer a chooses which body runs inside a method, and b is the object that body casts and works
 * on. Callers build an instance with a target and a selector and hand it to the matching API. The
 * selector and the runtime type of b must agree, or the cast throws ClassCastException. Only
 * apply(o) with selector 0 creates another instance of this class, with selector 1, to carry a
 * payment response through a later map step.
 */
package com.alipay.iap.android.loglite.o5

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.preference.Preference

import com.talritix.nfc.NFCMException
import com.talritix.nfc.bff.net.CommonResponse
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.g
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.EZLGsonConverterFactory
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletPaymentResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.SharedPreferenceUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.dynamicToggle.FrontedFeatureTogglesManager
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureTogglesActivity
import com.thoughtworks.ezlink.workflows.biometric.BiometricGuideDialogFragment
import com.thoughtworks.ezlink.workflows.changemobile.change.ChangeMobilePresenter
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpFragment
import com.thoughtworks.ezlink.workflows.forgetpassword_nric.ForgotPasswordNRICActivity
import com.thoughtworks.ezlink.workflows.forgetpassword_nric.forgot.ForgotPasswordFragment
import com.thoughtworks.ezlink.workflows.forgetpassword_nric.resettask.ResetPasswordTaskFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendPresenter
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitPresenter
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginFragment
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginPresenter
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginPresenter
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginPresenterV2
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.EWalletMerchantPresenter
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap

import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.CountDownLatch

import retrofit2.Converter

/**
 * Shared callback implementation: [a] selects which callback body runs, [b] is the object it works on.
 */
class b(@JvmField val b: Any?,
        @JvmField val a: Int) : Function<Any?, Any?>,
    InputConnectionCompat.OnCommitContentListener,
    Consumer<Any?>,
    SingleOnSubscribe<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Converter<Any?, Any?>,
    Preference.OnPreferenceClickListener,
    Action0,
    SquareInputFrame.OnFilledListener,
    Action2<Any?, Any?>,
    ActivityResultCallback<ActivityResult> {

    /**
     * Takes no selector. The target must be a BiometricGuideDialogFragment, and this posts a
     * "goToProfilePage" local event on its event bus subject.
     */
    override fun a() {
        val fragment = b as BiometricGuideDialogFragment
        fragment.eventBus.subject.onNext(LocalEvent("goToProfilePage"))
    }

    /**
     * Selector 2 checks a CommonResponse, and every other selector stores a feature toggle entity.
     */
    override fun accept(o: Any?) {
        when (a) {
            2 -> {
                val response = o as CommonResponse
                // Only a response with null data is inspected. A response with data, or with a
                // code other than the two below, passes without error.
                if (response.data == null) {
                    val code = response.code
                    if ("SUCCEED_BY_OTHER_CHANNEL" == code) {
                        // Throwing from a Consumer fails the surrounding stream with this
                        // NFCMException. Its description and code are both taken from index 58, or
                        // 59 below.
                        throw NFCMException(NFCMException.desc[58], null, 58)
                    }
                    if ("SYNCHRONIZING_BY_OTHER_CHANNEL" == code) {
                        throw NFCMException(NFCMException.desc[59], null, 59)
                    }
                }
            }
            else -> {
                // Default branch: the entity is saved on the manager first, then setLoadTime is
                // called on that same shared instance.
                val entity = o as FrontendFeatureToggleEntity
                (b as FrontedFeatureTogglesManager).mFrontendFeatureToggleEntity = entity
                entity.setLoadTime()
            }
        }
    }

    /**
     * Two-argument callback. For most selectors o is an Int error code and o1 a String message.
     * Selectors 25 and 27 instead pass o as a Boolean biometric result.
     */
    override fun apply(o: Any?, o1: Any?) {
        when (a) {
            18 -> { (b as ChangeMobileOtpFragment).showError(o as Int, o1 as String) }
            19 -> { (b as ForgotPasswordFragment).showError(o as Int, o1 as String) }
            20 -> {
                val fragment = b as ResetPasswordTaskFragment
                // Skips everything when the fragment is detached, because requireActivity would
                // throw.
                if (fragment.isAdded) {
                    val activity = fragment.requireActivity() as ForgotPasswordNRICActivity
                    // Removes the reset task fragment by tag before showing the error, so the
                    // error appears on the OTP fragment and not behind the reset step.
                    val resetFragment = activity.supportFragmentManager.findFragmentByTag("ResetPasswordTaskFragment")
                    if (resetFragment != null) {
                        UiUtils.removeFragment(activity.supportFragmentManager, resetFragment)
                    }
                    val otpFragment = activity.supportFragmentManager.findFragmentByTag("OTPNricFragment")
                    if (otpFragment != null) {
                        (otpFragment as OTPNricFragment).showError(o as Int, o1 as String)
                    }
                }
            }
            21 -> { ((b as ForgetPasswordOtpSendPresenter).view as ForgetPasswordOtpSendFragment).showError(o as Int, o1 as String) }
            22 -> { ((b as ForgetPasswordSubmitPresenter).view as ForgetPasswordSubmitFragment).showError(o as Int, o1 as String) }
            24 -> {
                val fragment = (b as Nric4DigitsLoginPresenter).view as Nric4DigitsLoginFragment
                // The arguments go to getErrorMessage in the order context, message (o1), code
                // (o), which differs from the order the other showError branches use.
                fragment.showErrorMessage(ErrorUtils.getErrorMessage(fragment.requireContext(), o1 as String, o as Int))
            }
            25 -> { (b as TfaBiometricLoginFragment).handleBiometricResult(o as Boolean) }
            26 -> {
                // code!! throws NullPointerException if a null code arrives.
                val code = o as Int?
                (b as TfaBiometricLoginPresenter).view.showError(code!!, o1 as String)
            }
            27 -> { (b as TfaBiometricLoginFragmentV2).handleBiometricResult(o as Boolean) }
            else -> {
                // Default branch (selector 28 and any unlisted value) shows nothing when the
                // message is null.
                if (o1 != null) {
                    val code = o as Int?
                    (b as TfaBiometricLoginPresenterV2).view.showError(code!!, o1 as String)
                }
            }
        }
    }

    /**
     * Activity result callback. Selector 23 finishes a login, and every other selector reports a
     * TFA result on MainActivity.
     */
    override fun b(result: ActivityResult) {
        when (a) {
            23 -> {
                val activity = b as LoginActivityV2
                // A cancelled result, a missing intent or a missing user parcel all end here
                // without any change.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val user = data.getParcelableExtra<UserEntity>("result_authorise_response")
                        if (user != null) {
                            // An overwritten mobile is handed to the activity. Otherwise the user
                            // and email are saved and login completes. accountUtil!! throws if it
                            // has not been set.
                            if (user.isMobileOverwritten) {
                                activity.handleMobileOverwritten(user)
                            } else {
                                activity.loginBundle = Bundle()
                                activity.accountUtil!!.saveUser(user, true)
                                activity.accountUtil!!.saveEmail(user.email)
                                activity.onLoginSuccess()
                            }
                        }
                    }
                }
            }
            else -> {
                val activity = b as MainActivity
                // Skips the banner while the activity is finishing, because its window may already
                // be going away.
                if (!activity.isFinishing && result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.getBooleanExtra("arg_tfa_result", false)) {
                        NotificationBarsView.Companion.show(
                            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                            arrayOf(activity.getString(R.string.email_tfa_verify_success)),
                            NotificationBarsView.STYLE_SUCCESS, NotificationBarsView.DURATION_SHORT)
                    }
                }
            }
        }
    }

    /**
     * Forwards the completed input from the square input frame to the presenter.
     */
    override fun c(input: String) {
        (b as ChangeMobilePresenter).onInputFilled(input)
    }

    /**
     * Retrofit string converter that uses the factory's Gson for non-primitive values.
     */
    override fun convert(o: Any?): Any? {
        val factory = b as EZLGsonConverterFactory
        // Plain values are sent as text, anything else as URL-encoded JSON
        return if (o !is CharSequence && o !is Boolean && o !is Char && o !is Number) {
            URLEncoder.encode(factory.gson.toJson(o), "UTF-8")
        } else {
            o.toString()
        }
    }

    /**
     * Clears the application's data store on click, then confirms with a short toast.
     */
    override fun d(preference: Preference) {
        val fragment = b as FeatureTogglesActivity.GeneralPreferenceFragment
        val context = fragment.requireContext()
        (context.applicationContext as TalriTixApplication).appComponent.dataStore().clearAll()
        Toast.makeText(fragment.context, "data cleared", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs once the deferred native component is provided. It logs availability, then stores the
     * provider's instance on the proxy's b field.
     */
    override fun e(provider: Provider<Any?>) {
        val proxy = b as CrashlyticsNativeComponentDeferredProxy
        Logger.a.b("Crashlytics native component now available.", null)
        proxy.b.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * Critical section run under the synchronization guard. The selector picks which event store
     * work runs, and most branches return null.
     */
    override fun execute(): Any? = when (a) {
        4 -> (b as SQLiteEventStore).a()
        5 -> {
            val store = (b as Uploader).i as SQLiteEventStore
            store.e(g(store, 0))
            null
        }
        6 -> {
            val store = b as SQLiteEventStore
            val builder = ClientMetrics.Builder()
            val map = HashMap<Any?, Any?>()
            val database = store.b()
            // The read runs inside a transaction. endTransaction in finally rolls it back if the
            // query or mapping throws before setTransactionSuccessful.
            database.beginTransaction()
            try {
                // Walks every row of log_event_dropped through a helper built on the map and
                // builder, then returns the resulting ClientMetrics.
                val metrics = SQLiteEventStore.s(
                    database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                    com.google.android.datatransport.runtime.scheduling.persistence.c(store, map, builder, 3)) as ClientMetrics
                database.setTransactionSuccessful()
                metrics
            } finally {
                database.endTransaction()
            }
        }
        else -> {
            // Default branch: for each TransportContext from the store query, it calls the
            // scheduler's a method with 1 and false.
            val initializer = b as WorkInitializer
            val store = initializer.b as SQLiteEventStore
            @Suppress("UNCHECKED_CAST")
            for (transportContext in store.e(com.google.android.datatransport.runtime.scheduling.persistence.a(0)) as Iterable<TransportContext>) {
                (initializer.c as JobInfoScheduler).a(transportContext, 1, false)
            }
            null
        }
    }

    /**
     * Single source that emits a device identifier. It always calls onSuccess and never onError.
     */
    override fun f(emitter: SingleEmitter<Any?>) {
        when (a) {
            3 -> {
                val context = b as Context
                try {
                    // Selector 3 prefers the live advertising id and does not persist it.
                    emitter.onSuccess(AdvertisingIdClient.getAdvertisingIdInfo(context).id)
                } catch (e: Exception) {
                    // Without an advertising id, use the stored device id or generate one
                    var deviceId = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).getString("device_id", "")
                    // On failure it reuses "device_id" from the "user_profile" preferences. A UUID
                    // is generated and saved only when that value is empty, so later calls return
                    // the same id.
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString()
                        context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().putString("device_id", deviceId).apply()
                    }
                    emitter.onSuccess(deviceId)
                }
            }
            else -> {
                val context = (b as LocalUserProfileDataSource).context
                // Non-local returns inside this inline run leave f directly. return@lookup and any
                // exception in the inner try fall through to the stored or generated id below.
                run lookup@{
                    val info = try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: Exception) {
                        return@lookup
                    }
                    val advertisingId = info.id
                    try {
                        val savedId = SharedPreferenceUtils.getString(context, "device_id")
                        // The advertising id is written only when no id is stored yet. Example:
                        // the first call stores and emits the advertising id, and later calls emit
                        // that saved value even if the advertising id changes.
                        if (TextUtils.isEmpty(savedId)) {
                            SharedPreferenceUtils.putString(context, "device_id", advertisingId)
                            emitter.onSuccess(advertisingId)
                            return
                        }
                        emitter.onSuccess(savedId)
                        return
                    } catch (e: Exception) {
                        // falls through to the stored or generated device id below
                    }
                }
                // Fallback path: emits the stored id, or a new UUID that is saved first so the
                // next call gets the same value.
                var deviceId = SharedPreferenceUtils.getString(context, "device_id")
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString()
                    SharedPreferenceUtils.putString(context, "device_id", deviceId)
                }
                emitter.onSuccess(deviceId)
            }
        }
    }

    /**
     * Continuation: selector 9 delegates the completed task to the coordinator's static a method.
     */
    override fun then(task: Task<Any?>): Any? = when (a) {
        9 -> SessionReportingCoordinator.a(b as SessionReportingCoordinator, task)
        else -> {
            (b as CountDownLatch).countDown()
            // Counting down lets a thread waiting on the latch resume once the task completes,
            // whatever its outcome. The continuation's result is null.
            null
        }
    }

    /**
     * Ignores its input and returns an already completed task holding the stored fetch response.
     */
    override fun then(o: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(b as ConfigFetchHandler.FetchResponse)
    }

    /**
     * Selector 0 chains a wallet fetch after a payment, and selector 1 returns b for any input.
     */
    override fun apply(o: Any?): Any? = when (a) {
        0 -> {
            val presenter = b as EWalletMerchantPresenter
            val response = o as EWalletPaymentResponse
            val single = presenter.dataSource.getEWallet(presenter.walletId)
            // The inner instance has selector 1, so the map replaces the fetched wallet with the
            // original payment response. The wallet is fetched before the response is emitted, and
            // a fetch error fails the Single.
            SingleMap<Any?, Any?>(single, com.alipay.iap.android.loglite.o5.b(response, 1))
        }
        else -> b
    }

}
