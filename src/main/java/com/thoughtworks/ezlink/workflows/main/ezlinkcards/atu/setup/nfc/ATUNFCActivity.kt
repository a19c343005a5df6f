/*
 * Hosts the ATU NFC setup screens. onCreate reads the card details from the intent and puts one of
 * three fragments into content_frame. The fragment is chosen by the card type string and, for
 * temporary CC cards, by whether the ATU status is activated. Fragments register a tag listener
 * through dispatch, and onNewIntent passes each NFC tag from a new intent to that listener. The
 * toolbar, the back key and system back all go through onBackPressed. It lets the shown fragment
 * act first, then pops the back stack or finishes. Coming from WaitAtuCardsActivity, it also opens
 * the card's detail screen.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.alipay.iap.android.loglite.common.a
import com.alipay.iap.android.loglite.callbacks2.NfcTagListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc.CCATUNFCFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces.IKycSetupAtu.AtuCardType
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import icepick.Icepick
import icepick.State
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ATUNFCActivity : BaseActivity(), NfcHelper.NfcDispatcher {

    /**
     * Filled from the application component in onCreate and null until then; only the card lookup
     * in onBackPressed uses it.
     */
    var dataSource: DataSource? = null
    var schedulerProvider: BaseSchedulerProvider? = null
    /**
     * Set by dispatch; onNewIntent forwards tags only while this is non-null.
     */
    var tagListener: NfcHelper.TagListener? = null

    @JvmField
    @State
    var isNfcSim: Boolean = false

    @JvmField
    @State
    var comeFrom: String? = null

    @JvmField
    @State
    var canId: String? = null

    /**
     * Holds the card-lookup subscription made in onBackPressed, so onDestroy can dispose it.
     */
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        Icepick.restoreInstanceState(this, savedInstanceState)

        val appComponent = (applicationContext as TalriTixApplication).appComponent
        dataSource = appComponent.dataSource()
        schedulerProvider = appComponent.schedulerProvider()

        isNfcSim = intent.getBooleanExtra("arg_is_nfc_sim", false)
        comeFrom = intent.getStringExtra("arg_come_from")
        canId = intent.getStringExtra("arg_can_id")

        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_status_bar_dark_blue))

        val canId = intent.getStringExtra("arg_can_id")
        val cardName = intent.getStringExtra("arg_card_name")
        val atuStatus = intent.getParcelableExtra<ATUStatus>("arg_atu_status")
        val atuAmount = intent.getIntExtra("arg_amount", 0)

        // Any other or missing string maps to INVALID. For example, both null and "AA_CARD" reach
        // the else branch below and show ATUNFCFragment.
        val cardTypeString = intent.getStringExtra("arg_setup_card_type")
        val atuCardType = when (cardTypeString) {
            "TEMPORARY_CC_CARD" -> AtuCardType.TEMPORARY_CC_CARD
            "TEMPORARY_AA_CARD" -> AtuCardType.TEMPORARY_AA_CARD
            "AA_CARD" -> AtuCardType.AA_CARD
            else -> AtuCardType.INVALID
        }

        // After recreation the FragmentManager has already restored the shown fragment, so the
        // null checks below keep a second one from being added.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        when (atuCardType) {
            AtuCardType.TEMPORARY_CC_CARD -> {
                if (fragment == null) {
                    // This card type needs arg_atu_status in the intent, or the !! throws. An
                    // activated status shows a screen that gets only the canId.
                    if (atuStatus!!.isActivated()) {
                        val ccatuActivatedFragment = CCATUActivatedFragment()
                        val args = Bundle().apply {
                            putString("arg_can_id", canId)
                        }
                        ccatuActivatedFragment.arguments = args
                        UiUtils.replaceFragmentWithBackStack(supportFragmentManager, ccatuActivatedFragment, R.id.content_frame, null)

                    } else {
                        val ccatuNFCFragment = CCATUNFCFragment()
                        val args = Bundle().apply {
                            putString("arg_can_id", canId)
                            putString("arg_card_name", cardName)
                            putParcelable("arg_atu_status", atuStatus)
                            // The amount read from arg_amount is passed on under a different key,
                            // arg_atu_amount.
                            putInt("arg_atu_amount", atuAmount)
                        }
                        ccatuNFCFragment.arguments = args
                        UiUtils.replaceFragmentWithBackStack(supportFragmentManager, ccatuNFCFragment, R.id.content_frame, null)

                    }
                }
            }
            else -> {
                if (fragment == null) {
                    val atunfcFragment = ATUNFCFragment()
                    val args = Bundle().apply {
                        putString("arg_can_id", canId)
                        putString("arg_card_name", cardName)
                        putParcelable("arg_atu_status", atuStatus)
                        putInt("arg_atu_amount", atuAmount)
                        // Only this branch adds arg_from_type.
                        putString("arg_from_type", "from_type_cbt_atu")
                    }
                    atunfcFragment.arguments = args
                    UiUtils.replaceFragmentWithBackStack(supportFragmentManager, atunfcFragment, R.id.content_frame, null)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without EXTRA_TAG is ignored, and so is a tag that arrives while no listener
        // is registered.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        if (tag != null) {
            // The registered listener must be an NfcTagListener; any other TagListener makes this
            // cast throw.
            tagListener?.let { listener ->
                // The listener forwards the discovered tag to its emitter
                (listener as NfcTagListener).emitter.onNext(tag)
            }
        }
    }

    /**
     * Each call replaces the earlier listener; passing null stops tag forwarding.
     */
    override fun dispatch(tagListener: NfcHelper.TagListener?) {
        this.tagListener = tagListener
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button runs the same back logic, and the return value is still whatever super
            // reports.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A fragment that returns true from its own onBackPressed ends the press here.
        if (fragment is OnBackPressedListener && fragment.onBackPressed()) return

        // With exactly one back-stack entry the activity finishes instead of popping it; with more
        // entries, super pops the top one.
        if (supportFragmentManager.backStackEntryCount == 1) {
            if ("WaitAtuCardsActivity" == comeFrom) {
                // Loads the card for canId once, subscribed on the io scheduler, and opens
                // CardDetailActivity with it; a lookup error is only logged.
                a.d(
                    schedulerProvider as SchedulerProvider,
                    dataSource!!
                        .getCard(canId)
                        .firstOrError()
                        .subscribeOn(Schedulers.io())
                ).subscribe(object : BaseSingleObserver<CardEntity>() {
                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onSuccess(cardEntity: CardEntity) {
                        startActivity(Intent(this@ATUNFCActivity, CardDetailActivity::class.java).apply {
                            putExtra("arg_card_entity", cardEntity)
                        })
                    }

                    override fun handleError(e: Throwable) {
                        Timber.e(e)
                    }
                })
            }
            // Runs right after subscribing, without waiting for the lookup result.
            finish()
        } else super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back key presses are consumed here, so they always take the onBackPressed path; other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Saves the @State fields into outState for the restore in onCreate.
        Icepick.saveInstanceState(this, outState)
    }

    override fun onDestroy() {
        // Cleared before super, so a pending card lookup is disposed along with the activity.
        disposables.clear()
        super.onDestroy()
    }
}
