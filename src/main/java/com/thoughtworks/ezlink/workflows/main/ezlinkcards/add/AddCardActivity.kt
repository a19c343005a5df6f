package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.activity.result.contract.ActivityResultContracts
import com.alipay.iap.android.loglite.callbacks2.NfcTagListener
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.Can
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Adds a card to the account: the tap page ([AddCardTapFragment]) on a phone with NFC, which can
 * switch to the CAN page ([AddCardTypeCanFragment]), else the CAN page; the card the server
 * answers opens in its detail ("arg_add_card"). From the blocking nomination page
 * ("from_nominate_page") the added card is handed back instead.
 */
class AddCardActivity : BaseActivity(), AddCardRouter, NfcHelper.NfcDispatcher {

    lateinit var dataSource: DataSource
    lateinit var schedulerProvider: BaseSchedulerProvider
    private val disposables = CompositeDisposable()
    var tagListener: NfcHelper.TagListener? = null

    /** The identity check the tap page may start; the user taps the card again after it. */
    @JvmField
    val kycLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        val component = (applicationContext as TalriTixApplication).appComponent
        dataSource = component.dataSource()
        schedulerProvider = component.schedulerProvider()
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            if (component.nfcHelper().isNfcAvailable) {
                UiUtils.replaceFragment(supportFragmentManager, AddCardTapFragment(), R.id.content_frame, "AddCardTapFragment")
            } else {
                showTypeCan()
            }
        }
    }

    fun showTypeCan() {
        UiUtils.replaceFragment(supportFragmentManager, AddCardTypeCanFragment(), R.id.content_frame, "AddCardTypeCanFragment")
    }

    override fun dispatch(listener: NfcHelper.TagListener?) {
        tagListener = listener
    }

    /** A card tapped while this screen is in front (foreground dispatch) goes to the tap page's reader. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        (tagListener as? NfcTagListener)?.emitter?.onNext(tag)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun submitCard(can: String, label: String?) = addCard(can, label, null)

    /** A tapped card comes with the type its status gave. */
    fun addCard(can: String, label: String?, type: String?) {
        val request = Can()
        request.can = can
        request.cardName = label
        request.type = type
        disposables.add(
            dataSource.addCard(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onCardAdded(it, type != null, false) }, { e ->
                    val page = supportFragmentManager.findFragmentById(R.id.content_frame)
                    ErrorUtils.handleError(e) {
                        (page as? AddCardTypeCanContract.View)?.showErrorNotice(it)
                        if (page is AddCardTapFragment) {
                            page.hideLoading()
                            page.showErrorMessage(it)
                            (page.presenter as AddCardTapPresenter).startNfcReader()
                        }
                    }
                })
        )
    }

    override fun onCardAdded(card: CardEntity?, fromTap: Boolean, showDeclaration: Boolean) {
        if (intent.getBooleanExtra("from_nominate_page", false)) {
            setResult(RESULT_OK, Intent().putExtra("arg_card_entity", card).putExtra("result_can_added", card?.can).putExtra("can", card?.can))
        } else {
            startActivity(
                Intent(this, CardDetailActivity::class.java)
                    .putExtra("arg_card_entity", card)
                    .putExtra("arg_add_card", true)
            )
        }
        finish()
    }

    /** The card a concession auto top-up set-up was started for. */
    var can: String? = null
    var cardType: String? = null

    /** A concession auto top-up set-up that succeeded shows its pending screen while the set-up completes. */
    fun showSetupProgress(can: String?, cardType: String?) {
        startActivity(Intent(this, ConcessionAtuPendingActivity::class.java))
    }
}

