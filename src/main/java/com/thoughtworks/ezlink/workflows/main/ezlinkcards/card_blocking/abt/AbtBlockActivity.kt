/*
 * Lets the user pick a card from a list to block a card against, starting from the CardEntity
 * passed in the "card_entity" extra. onCreate seeds AbtBlockViewModel with that card's CAN,
 * eligibility and auto top-up flag, binds the layout to it and attaches observers, and only then
 * calls fetchTalriTixCards, so list, banner, description and result updates all come back through
 * LiveData. Taps on the toolbar, banner, description and action button go to AbtBlockClickListener
 * with codes 0 to 3, while launchNominateAccount and showRefundOptions are left public for callers
 * outside this class. A block result opens AbtBlockResultActivity with a title, a message and
 * flags, returns RESULT_OK and finishes.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityAbtBlockBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.isAbtEligible
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.AbtBlockByBankActivity
import com.alipay.iap.android.loglite.cardblocking.AbtBlockBottomSheetClickListener
import com.alipay.iap.android.loglite.cardblocking.AbtBlockClickListener

class AbtBlockActivity : BaseActivity() {
    private lateinit var binding: ActivityAbtBlockBinding
    lateinit var viewModel: AbtBlockViewModel

    companion object {
        private const val DEFAULT_CODE = 0
    }

    /**
     * Both launchers are field initialisers, so they are registered during construction, since
     * registerForActivityResult must be called before the activity reaches STARTED; the second
     * AbtBlockResultHandler argument, 0 here and 1 below, is what tells the two handlers apart.
     */
    val cardResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            AbtBlockResultHandler(
                this,
                0
            )
        )

    private val nominateAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            AbtBlockResultHandler(
                this,
                1
            )
        )

    /**
     * Forwards the same "card_entity" extra this screen received to AbtBlockByBankActivity, so the
     * nominate screen works on the card being blocked; if no card was passed, null is forwarded.
     */
    fun launchNominateAccount() {
        val card = intent.getParcelableExtra<CardEntity>("card_entity")
        val abtNominateIntent = Intent(this, AbtBlockByBankActivity::class.java)
        abtNominateIntent.putExtra("card_entity", card)
        nominateAccountLauncher.launch(abtNominateIntent)
    }

    fun showRefundOptions() {
        // The sheet is shown before its views are looked up; findViewById returns null for any id
        // missing from the layout, and the safe calls then leave that option without a listener.
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.abt_card_blocking_bottom_sheet)
        dialog.show()

        dialog.findViewById<TextView>(R.id.refund_to_card)?.setOnClickListener(
            AbtBlockBottomSheetClickListener(
                this,
                dialog
            )
        )
        dialog.findViewById<TextView>(R.id.refund_to_account)?.setOnClickListener(
            AbtBlockBottomSheetClickListener(
                dialog,
                this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_abt_block)
        binding.toolbar.setNavigationOnClickListener(AbtBlockClickListener(this, 0))

        // Built straight from the application factory rather than through a ViewModelProvider
        // store, so each onCreate creates a fresh instance.
        viewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(this.application)
            .create(AbtBlockViewModel::class.java)

        val card = intent.getParcelableExtra<CardEntity>("card_entity")
        viewModel.blockingConfirmedForValidNominateOption = intent.getBooleanExtra("ABT_CC_ARG", false)
        binding.lifecycleOwner = this
        binding.model = viewModel

        // With no card, the CAN falls back to an empty string, eligibility to true and auto top-up
        // to false.
        viewModel.currentCardCan = card?.can ?: ""
        viewModel.blockingConfirmedForValidNominateOption = card?.isAbtEligible() ?: true
        viewModel.atuOn = card?.isAutoTopUp ?: false

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        // Snapshot taken before the fetch; if it is null the adapter starts with an empty list and
        // the cardList observer below fills it in.
        val abtBlockList = viewModel.cardList.value

        // A tap stores the card in selectedCard, which the success message reads later, and
        // scrolls the list back to position 0.
        val adapter = AbtCardAdapter(abtBlockList ?: mutableListOf()) { cardItem ->
            viewModel.selectedCard.value = cardItem
            binding.recyclerView.scrollToPosition(DEFAULT_CODE)
        }
        binding.recyclerView.adapter = adapter

        // The shared banner layout is reused without its checkbox, and its title may wrap over
        // several lines.
        binding.bannerView.findViewById<TextView>(R.id.singleChoiceBannerTitle).setSingleLine(false)
        binding.bannerView.findViewById<CheckBox>(R.id.singleChoiceBannerCheckBox).visibility = View.GONE
        binding.bannerView.setOnClickListener(AbtBlockClickListener(this, 1))

        binding.descriptionText.let {
            it.setOnClickListener(AbtBlockClickListener(this, 2))
        }

        // Each non-null emission replaces the adapter's items and redraws the whole list.
        viewModel.cardList.observe(this) {
            if (it != null) {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.refundTips.observe(this) {
            if (it != null) {
                binding.descriptionText.let { view ->
                    view.text = it
                    // An empty tips string hides the description instead of leaving a blank line.
                    view.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        viewModel.status.observe(this) {
            // The bank icon appears only for SIZE_LESS_THAN_7_AND_NO_VALID_ABT; every other status
            // gets the add-bank-account icon.
            if (it === AbtBlockViewModel.Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT) {
                binding.bannerView.setImageResource(R.drawable.ic_bank_ezl)
            } else {
                binding.bannerView.setImageResource(R.drawable.ic_add_bank_account)
            }
        }

        // The emitted Boolean is the block outcome: true selects the processing title, the
        // formatted success message and a success event log, and false selects the sorry title and
        // the common failure message.
        viewModel.blockResult.observe(this) {
            val intent = Intent(this, AbtBlockResultActivity::class.java)
            intent.putExtra("SUCCESS_ARG", it!!)
            // When no card was passed, this extra is null and the result screen reads it as false.
            intent.putExtra("ABT_CC_ARG", card?.isAbtEligible())
            intent.putExtra(
                "TITLE_ARG",
                getString(
                    if (it) {
                        R.string.abt_block_result_processing
                    } else {
                        R.string.we_are_sorry
                    }
                )
            )
            // Both CANs are split into groups of four, so "1234567890123456" becomes "1234 5678
            // 9012 3456", with the blocked card first and the selected card second.
            var info = String.format(
                resources.getString(R.string.blocking_nominate_success_msg),
                viewModel.currentCardCan.chunked(4).joinToString(" "),
                viewModel.selectedCard.value?.can?.chunked(4)?.joinToString(" ")
            )
            if (!it) {
                info = getString(R.string.fail_msg_common)
            }
            intent.putExtra("INFO_ARG", info)
            if (it) {
                (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logSimpleEvent(
                    "abt_card_blocking_by_abt_card_success"
                )
            }
            // The result screen starts before this one finishes, and RESULT_OK goes to the caller
            // whether the block succeeded or failed.
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        }

        viewModel.errorMessage.observe(this) {
            (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logErrorMessage(
                "abt_card_blocking_by_abt_card_fail", it
            )
        }

        // Called after every observer is attached, so the first list, status and tips emissions
        // are handled.
        viewModel.fetchTalriTixCards()

        binding.actionButton.setOnClickListener(AbtBlockClickListener(this, 3))
    }

    /**
     * Logs the screen view on every resume, including returns from the launched screens.
     */
    override fun onResume() {
        super.onResume()
        (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logScreenView("abt_card_blocking_option_page", null)
    }
}
