/*
 * Serves many unrelated callbacks from one class: each callback method casts the constructor
 * values first and second to the types it needs and works on them, and accept, subscribe and
 * execute also branch on kind. A handler only works for the callback whose casts match the values
 * it was built with; a mismatch throws ClassCastException unless a try around the cast catches it.
 * The fields are read-only, though onDateSet changes the calendar held in first. The NFC emitters
 * in subscribe report progress and failures as state objects, and the preference listeners answer
 * with booleans.
 */
package com.alipay.iap.android.loglite.handlers

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.nfc.Tag
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.talritix.nfc.EzlNFCManager
import com.talritix.nfc.NFCMException
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.functors.Func0
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.QrDetail
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.biometric.BiometricViewUtils
import com.thoughtworks.ezlink.workflows.fwd.FWDActivity
import com.thoughtworks.ezlink.workflows.main.concession.TapNFCGuideActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.ConfirmMerchantDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupPresenter
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentActivity
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentPreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.read_nfc.ReadNFCActivity
import com.thoughtworks.ezlink.workflows.read_nfc.ReadNFCPresenter
import com.thoughtworks.ezlink.workflows.tfa.email.EmailVerificationFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.Calendar
import java.util.Date

// Shared callback; for callbacks with several uses, kind selects the behaviour.
class ActionHandler(val kind: Int, val first: Any, val second: Any) :
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any, Any>,
    ObservableOnSubscribe<Any>,
    CalendarDatePickerDialogFragment.OnDateSetListener,
    UiUtils.HtmlLinkClickListener,
    CustomSnackbar.OnClickListener,
    Func0,
    Consumer<Any>,
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener,
    Action0,
    SquareInputFrame.OnFilledListener {

    // Opens the dialer with the given phone number.
    override fun call() {
        val phoneNumber = first as String
        val activity = second as Activity
        val intent = Intent()
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is involved.
        intent.action = "android.intent.action.DIAL"
        // For example, first = "5551234" gives the URI tel:5551234.
        intent.data = Uri.parse("tel:" + phoneNumber)
        activity.startActivity(intent)
    }

    override fun accept(t: Any) {
        // Kind 11 passes a loaded e-wallet to the merchant dialog with its QR detail, kind 12
        // passes a bank eligibility response to the ATU setup presenter with the string in second,
        // and every other kind treats t as a Throwable met while handling the tag.
        when (kind) {
            11 -> {
                ConfirmMerchantDialog.onEWalletLoaded(
                    first as ConfirmMerchantDialog,
                    second as QrDetail,
                    t as EWalletEntity
                )
            }

            12 -> {
                AbtAtuSetupPresenter.handleApplyResponse(
                    first as AbtAtuSetupPresenter,
                    second as String,
                    t as BankEligibilityResponse
                )
            }

            else -> {
                val presenter = first as ReadNFCPresenter
                val tag = second as Tag
                val e = t as Throwable
                // A FileNotFoundException makes the presenter read the same tag again; any other
                // error is shown as a short toast of its toString text and the reading screen is
                // closed.
                if (e is FileNotFoundException) {
                    presenter.readCard(tag)
                } else {
                    val value = e.toString()
                    // The cast throws if the presenter's view is not a ReadNFCActivity.
                    val activity = presenter.view as ReadNFCActivity
                    Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
        }
    }

    /**
     * Called with the switch's new value, which must be a Boolean. Turning on opens biometric
     * setup and returns false; turning off disables biometrics, passes the helper's resulting
     * enabled state to D and returns Z, or false when the preference is null.
     */
    override fun b(isChecked: Serializable): Boolean {
        val fragment = first as ProfilePreferenceFragment
        val helper = second as BiometricHelper

        return if (isChecked as Boolean) {
            BiometricViewUtils.showBiometricSetup(
                fragment.requireActivity(),
                helper.biometricManager.canAuthenticate() != 0,
                null
            )
            false
        } else {
            helper.disableBiometric()
            fragment.biometricLoginPreference?.D(helper.isBiometricEnabled())
            fragment.biometricLoginPreference?.Z ?: false
        }
    }

    /**
     * The picked day is set on the calendar in first, and its date goes to the callback in second.
     */
    override fun onDateSet(dialog: CalendarDatePickerDialogFragment, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = first as Calendar
        // Only year, month and day are set, so the hour, minute and other fields already in the
        // calendar are kept; the calendar in first is changed in place.
        calendar.set(year, monthOfYear, dayOfMonth)
        (second as Action1<Date>).apply(calendar.time)
    }

    override fun onFilled(input: String) {
        // Runs once the square input frame reports it is full; the whole input goes to verifyOtp
        // with the string in second.
        EmailVerificationFragment.verifyOtp(
            first as EmailVerificationFragment,
            second as String,
            input
        )
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val switchPreference = first as SwitchPreferenceCompat
        val fragment = second as PaymentPreferenceFragment
        // Both branches return false. When Z is true, D gets its negation and the biometric pay
        // fragment is shown; when Z is false, the stored biometric PIN entry is removed.
        return if (switchPreference.Z) {
            switchPreference.D(!switchPreference.Z)
            val activity = fragment.requireActivity() as PaymentActivity
            // The tag lookup keeps repeated clicks from stacking a second copy of the fragment in
            // content_frame.
            if (activity.supportFragmentManager.findFragmentByTag("EnableBiometricPayFragment") == null) {
                UiUtils.showFragment(
                    activity.supportFragmentManager,
                    EnableBiometricPayFragment.newInstance(null, false),
                    R.id.content_frame,
                    "EnableBiometricPayFragment"
                )
            }
            false
        } else {
            // context!! throws if the fragment is detached; commit writes synchronously, so the
            // key is gone before this method returns.
            val application = fragment.context!!.applicationContext as TalriTixApplication
            (application.appComponent.biometricModule().authStorage as FingerprintAuthStorage)
                .sharedPreferences.edit().remove("biometric_storage_key_pin").commit()
            false
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Kind 3 enables ATU on the card, kind 4 reads card details from the tag, and any other
        // kind reads details plus the purse transaction log. Progress goes out as states: 0 before
        // work starts, 1 on success, 2 on failure, and 4 for the NFC error code singled out below;
        // each caught path ends with onComplete, never onError, so subscribers must inspect the
        // state.
        when (kind) {
            3 -> {
                val helper = first as NfcHelper
                val atuPassword = second as String
                try {
                    val atuState = 0
                    val newState =
                        NfcHelper.TalriTixCardAtuState(atuState)
                    emitter.onNext(newState)
                    val ezlNFCManager = EzlNFCManager.getInstance()
                    helper.initializeManager(ezlNFCManager, null)
                    ezlNFCManager.enableAtu(atuPassword)
                    val atuState2 =
                        1
                    val newState2 =
                        NfcHelper.TalriTixCardAtuState(atuState2)
                    emitter.onNext(newState2)
                    emitter.onComplete()
                } catch (e: NFCMException) {
                    // Error code 50 is reported with its own state
                    if (e.errorCode == 50) {
                        emitter.onNext(NfcHelper.TalriTixCardAtuState(4))
                    } else {
                        emitter.onNext(NfcHelper.TalriTixCardAtuState(2))
                    }
                    emitter.onComplete()
                } catch (e2: Throwable) {
                    emitter.onNext(NfcHelper.TalriTixCardAtuState(2))
                    emitter.onComplete()
                }
            }

            4 -> {
                val helper = first as NfcHelper
                // This cast sits outside the try, so a wrong type in second throws out of
                // subscribe instead of becoming state 2.
                val tag = second as Tag
                try {
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(0, null, null)
                    )
                    val ezlNFCManager = EzlNFCManager.getInstance()
                    helper.initializeManager(ezlNFCManager, tag)
                    val fullCardDetails = ezlNFCManager.readCardDetails()
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(1, fullCardDetails, null)
                    )
                    emitter.onComplete()
                } catch (e3: Throwable) {
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(2, null, e3)
                    )
                    emitter.onComplete()
                }
            }

            else -> {
                val helper = first as NfcHelper
                try {
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(0, null, null)
                    )
                    // Here the tag cast is inside the try, so a wrong type is reported as state 2
                    // after state 0 has gone out.
                    val tag2 = second as android.nfc.Tag
                    val ezlNFCManager = EzlNFCManager.getInstance()
                    helper.initializeManager(ezlNFCManager, tag2)
                    val fullCardDetails = ezlNFCManager.readCardDetails()
                    // If reading the purse fails after the details were read, those details are
                    // dropped and only state 2 with the error is emitted.
                    fullCardDetails.txnHistory = ezlNFCManager.readPurseData().txnLog
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(1, fullCardDetails, null)
                    )
                    emitter.onComplete()
                } catch (e4: Throwable) {
                    emitter.onNext(
                        NfcHelper.TalriTixCardReaderState(2, null, e4)
                    )
                    emitter.onComplete()
                }
            }
        }
    }

    override fun execute(): Any? {
        // Both kinds return null, so the guarded section yields no value.
        return when (kind) {
            0 -> {
                val transportContext = first as Uploader
                val iterable = second as Iterable<*>
                val tempQ =transportContext.c as SQLiteEventStore
                // With no ids, no statement is built or run; otherwise every event whose _id is in
                // the iterable is deleted in one statement.
                if (iterable.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in " + SQLiteEventStore.r(iterable)
                    val db: SQLiteDatabase = tempQ.b()
                    db.compileStatement(s).execute()
                }
                null
            }

            else -> {
                val transportContext = first as Uploader
                val map = second as Map<String, Int>
                // Each map entry's count is widened to a long and passed with the INVALID_PAYLOD
                // reason and its key to f; the result goes to e of the store held in i. An empty
                // map does nothing.
                for (entry in map.entries) {
                    val key = entry.key
                    val value = entry.value as Int
                    val value2 = LogEventDropped.Reason.INVALID_PAYLOD
                    val randomTransportContext = com.google.android.datatransport.runtime.scheduling.persistence.f(
                        value.toLong(),
                        value2,
                        key
                    )
                    val e = transportContext.i as SQLiteEventStore
                    e.e(randomTransportContext)
                }
                null
            }
        }
    }

    override fun onLinkClick(url: String) {
        val activity = first as FWDActivity
        val dialog = second as AlertDialog
        // The clicked url is not used: every link closes the dialog and opens a fixed terms page
        // in a WebViewActivity titled with the terms string.
        dialog.dismiss()
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("args_title", activity.getString(R.string.label_fwd_title_terms_amp_conditions))
        intent.putExtra("args_url", "https://www.cardservice.example/terms/#card-blocking-service")
        activity.startActivity(intent)
    }


    /**
     * Logs a concession express-tap event when the card's CAN passes isPrefixInRange8000 and an
     * adult one otherwise, then closes the guide and always returns true; a missing card extra
     * throws.
     */
    fun completeGuide(): Boolean {
        val activity = first as TapNFCGuideActivity
        val intent = second as android.content.Intent
        val card = intent.getParcelableExtra<CardEntity>("result_arg_card_detail")!!
        val builder = if (CanUtils.isPrefixInRange8000(card.can))
            "Express_tap_concession" else "Express_tap_adult"

        activity.firebaseHelper.logEvent(builder)
        activity.finish()
        return true
    }

    override fun then(task: Task<Any>): Any {
        val fetchHandler = first as ConfigFetchHandler
        val fetchTime = second as Date
        // When q() holds, status -1 and the given fetch time are saved while holding the lock on
        // b, and apply writes in the background. Otherwise a throttling exception goes to d, any
        // other exception to c, and a task without an exception changes nothing.
        if (task.q()) {
            val metadataClient = fetchHandler.g
            synchronized (metadataClient.b) {
                metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.time).apply()
            }
        } else {
            val e: Exception? = task.exception
            if (e != null) {
                if (e is FirebaseRemoteConfigFetchThrottledException) {
                    fetchHandler.g.d()
                } else {
                    fetchHandler.g.c()
                }
            }
        }
        // The result of this continuation is the task object itself, not its result.
        return task
    }

}
