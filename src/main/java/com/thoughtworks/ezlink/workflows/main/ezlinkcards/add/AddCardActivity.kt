package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add

import android.content.Intent
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.Can
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Adds a card to the account: the CAN page ([AddCardTypeCanFragment]); the card the server
 * answers opens in its detail ("arg_add_card"). From the blocking nomination page
 * ("from_nominate_page") the added card is handed back instead.
 */
class AddCardActivity : BaseActivity(), AddCardRouter {

    lateinit var dataSource: DataSource
    lateinit var schedulerProvider: BaseSchedulerProvider
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        val component = (applicationContext as TalriTixApplication).appComponent
        dataSource = component.dataSource()
        schedulerProvider = component.schedulerProvider()
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            UiUtils.replaceFragment(supportFragmentManager, AddCardTypeCanFragment(), R.id.content_frame, "AddCardTypeCanFragment")
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun submitCard(can: String, label: String?) {
        val request = Can()
        request.can = can
        request.cardName = label
        disposables.add(
            dataSource.addCard(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onCardAdded(it, false, false) }, { e ->
                    val page = supportFragmentManager.findFragmentById(R.id.content_frame) as? AddCardTypeCanContract.View
                    ErrorUtils.handleError(e) { page?.showErrorNotice(it) }
                })
        )
    }

    override fun onCardAdded(card: CardEntity?, fromTap: Boolean, showDeclaration: Boolean) {
        if (intent.getBooleanExtra("from_nominate_page", false)) {
            setResult(RESULT_OK, Intent().putExtra("arg_card_entity", card))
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

