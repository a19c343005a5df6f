/*
 * Shows the cards passed in through the intent, lets the user pick one, and starts the KYC setup
 * flow for the selected card. A tap on the bottom button goes to the presenter. When setupKycAtu
 * is invoked, the card is loaded from local storage on the IO dispatcher, or built from the search
 * result if loading fails. KycSetupATUActivity is then launched, and only its RESULT_OK closes
 * this screen with the same result. A card must be selected before setupKycAtu runs, because
 * getCard reads the lateinit entity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.SearchCardsEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.AtuHelpActivityUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaitAtuCardsActivity : BaseActivity(), WaitAtuCardListContract.View {
    /**
     * Set only by the adapter's selection callback. If setupKycAtu runs before any card is tapped,
     * reading entity.can throws UninitializedPropertyAccessException.
     */
    lateinit var entity: SearchCardsEntity
    private lateinit var listAdapter: WaitAtuCardListAdapter
    /**
     * Assigned inside getCard before the intent extras are filled. If the result is neither
     * Success nor Error, it stays unset and the putExtra call would throw.
     */
    private lateinit var cardEntity: CardEntity
    /**
     * Held so onDestroy can cancel a lookup or launch that is still pending.
     */
    private var setupJob: Job? = null

    @BindView(R.id.page_card_list_view)
    lateinit var cardListView: RecyclerView

    @BindView(R.id.page_button_view)
    lateinit var nextButton: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var presenter: WaitAtuCardListContract.Presenter

    lateinit var unBinder: Unbinder

    /**
     * Registered as a property initializer, so it is in place before the activity starts. Any
     * result other than RESULT_OK leaves this screen open so another card can be chosen.
     */
    private val kycSetupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_help, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                true
            }
            R.id.menu_help -> {
                // Uses the same card type string that setupKycAtu passes as arg_setup_card_type.
                AtuHelpActivityUtils.startHelpActivity(this, "AA_CARD", true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerWaitAtuCardListComponent.builder()
            .appComponent((applicationContext as TalriTixApplication).appComponent)
            .waitAtuCardListModule(WaitAtuCardListModule(this))
            .build()
            .inject(this)

        setContentView(R.layout.fragment_wait_atu_card_list)
        // Adds the presenter's kycHelper as a lifecycle observer, so it follows this activity's
        // lifecycle events.
        lifecycle.addObserver(presenter.kycHelper)
        unBinder = ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        // The non-null assertion makes a missing args_card_list extra crash at startup instead of
        // showing an empty list.
        val cardList = intent?.getParcelableArrayListExtra<SearchCardsEntity>("args_card_list")!!
        // remember the card picked in the list
        listAdapter = WaitAtuCardListAdapter(this, cardList) {
            entity = it
        }
        cardListView.adapter = listAdapter
        cardListView.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.space_item_decoration)!!)
        cardListView.addItemDecoration(dividerItemDecoration)
        cardListView.itemAnimator = null
    }

    override fun onDestroy() {
        super.onDestroy()
        listAdapter.items.clear()
        unBinder.unbind()
        // Stops the coroutine so kycSetupLauncher is not launched after the activity is gone.
        setupJob?.cancel()
    }

    @OnClick(R.id.page_button_view)
    fun onClick() {
        presenter.handleActionToKyc()
    }

    // KYC options for the ATU application flow
    fun buildKycOptions(): KycOptions {
        return KycOptions(
            "launch_key_kyc_cbt_atu_apply",
            getString(R.string.kyc_atu_intro_title_bar),
            getString(R.string.kyc_atu_intro_title),
            getString(R.string.kyc_atu_intro_content),
            getString(R.string.kyc_atu_success_content),
            getString(R.string.cbt_kyc_purpose)
        )
    }

    override fun setupKycAtu() {
        val intent = Intent(this, KycSetupATUActivity::class.java)
        // Runs on the main dispatcher, so the extras and the launcher call happen on the UI
        // thread. Only getCard hops to IO. The card lookup must finish before the extras are read.
        setupJob = CoroutineScope(Dispatchers.Main).launch {
            getCard()
            intent.putExtra("arg_card_entity", cardEntity)
            intent.putExtra("arg_is_nfc_sim", false)
            intent.putExtra("arg_setup_card_type", "AA_CARD")
            intent.putExtra("arg_come_from", WaitAtuCardsActivity::class.java.simpleName)
            // for all atu card, we need not show intro page.
            intent.putExtra("args_is_show_intro_page", false)
            kycSetupLauncher.launch(intent)
        }
    }

    /**
     * The returned Result is ignored by setupKycAtu, which relies on the cardEntity side effect.
     * For example, an Error for a selected card produces a new CardEntity carrying only that
     * card's can, cardName and cardType.
     */
    private suspend fun getCard(): Result<CardEntity> {
        return withContext(Dispatchers.IO) {
            // The lookup is keyed by the selected entity's can, so the selection must already be
            // stored.
            presenter.getCardFromLocal(entity.can).also {
                if (it is Result.Success) {
                    cardEntity = it.data
                }
                if (it is Result.Error) {
                    cardEntity = CardEntity().apply {
                        can = entity.can
                        cardName = entity.cardName
                        cardType = entity.cardType
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
