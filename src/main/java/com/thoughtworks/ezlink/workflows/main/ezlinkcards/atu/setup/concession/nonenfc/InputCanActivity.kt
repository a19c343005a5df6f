/*
 * Lets the user type a concession card number (CAN) for a card without NFC, then reacts to what
 * the view model decides about it. Each keystroke is normalised into a formatted string and a raw,
 * space-free string held in view model LiveData, and the formatted value is written back into the
 * field. Events from the view model become snackbars, dialogs or launches of KYC, declaration,
 * status and card detail screens. The binding must exist before any listener or observer touches
 * it, and kycHelper is registered as a lifecycle observer before its own onCreate runs at the end
 * of setup. Successful KYC or declaration results close this screen.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.databinding.ActivityInputConcessionCanBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces.IKycSetupAtu.AtuCardType
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

class InputCanActivity : BaseActivity() {
    private lateinit var binding: ActivityInputConcessionCanBinding
    /**
     * Request code for the KYC setup screen; a RESULT_OK reply under this code simply finishes
     * this activity.
     */
    private val kycRequestCode = 1001
    /**
     * Request code for the declaration screen, whose RESULT_OK reply carries the added card under
     * "result_card_entity".
     */
    private val cardRequestCode = 1

    /**
     * The delegate is built by hand so the factory can receive this activity; the view model is
     * created on first access and kept in this activity's viewModelStore.
     */
    private val viewModelDelegate =
        ViewModelLazy(
            InputCanViewModel::class,
            { viewModelStore },
            { InputCanViewModelFactory(this) },
            { defaultViewModelCreationExtras }
        )
    private val viewModel: InputCanViewModel by viewModelDelegate

    /**
     * Collects the KYC intro texts from string resources under a fixed launch key; used only when
     * routeEvent asks for the KYC intro page.
     */
    fun buildKycOptions(): KycOptions {
        val titleBar = getString(R.string.kyc_atu_intro_title_bar)
        val title = getString(R.string.kyc_atu_intro_title)
        val content = getString(R.string.kyc_atu_intro_content)
        val successContent = getString(R.string.kyc_atu_success_content)
        val purpose = getString(R.string.cbt_kyc_purpose)

        return KycOptions(
            "launch_key_kyc_cc_atu_no_nfc",
            titleBar,
            title,
            content,
            successContent,
            purpose
        )
    }

    /**
     * Only RESULT_OK is acted on; cancelled or other results leave the user on this screen with
     * the typed CAN intact.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    kycRequestCode -> {
                        finish()
                    }

                    cardRequestCode -> {
                        // finish() only schedules this screen's removal, so starting the detail
                        // screen afterwards still works; if the extra is missing, a null card
                        // entity is forwarded.
                        finish()
                        val cardEntity: CardEntity? =
                            data?.getParcelableExtra(
                                "result_card_entity"
                            )

                        Intent(this, CardDetailActivity::class.java).apply {
                            putExtra("arg_card_entity", cardEntity)
                            // arg_add_card is set only on this path; the addedCardEvent path opens
                            // the same screen without it.
                            putExtra("arg_add_card", true)
                            startActivity(this)
                        }
                    }
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleOwner is set so the layout's bindings to view model LiveData update while this
        // activity is started.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_concession_can)
        binding.apply {
            viewModel = this@InputCanActivity.viewModel
            companion = InputCanViewModel.Companion
            lifecycleOwner = this@InputCanActivity
        }
        setSupportActionBar(binding.toolbar)
        // The same toggle also decides how errorEvent messages are chosen below.
        if (FeatureToggleUtils.isConcessionAtuEnabled()) {
            binding.tipsText.text = getString(R.string.concession_auto_toup_input_can_tips)
        } else {
            binding.tipsText.text = getString(R.string.add_your_16_digit_can_id_found_on_the_back_of_your_concession_card)
        }
        binding.canInput.requestFocus()
        binding.canInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Strips spaces and reformats on every change, updating LiveData only when the result
            // differs. The formatted observer calls setText, which fires this method again. On
            // that second pass the text already equals the stored value, as long as reformatting
            // the stripped text gives the same string, so the loop stops instead of recursing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    viewModel.apply {
                        val text = it.toString()
                        val unformattedCan = text.replace(" ", "")
                        val formattedCan = CanUtils.formatCardNumber(unformattedCan)
                        if (formattedCan != formattedCanLiveData.value) {
                            formattedCanLiveData.value = formattedCan
                            rawCan.value = unformattedCan
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Lets kycHelper follow this activity's lifecycle events; it is also initialised
        // explicitly at the end of onCreate.
        lifecycle.addObserver(viewModel.kycHelper)

        viewModel.formattedCanLiveData.observe(this) { formattedCan ->
            binding.canInput.apply {
                setText(formattedCan)
                // setText puts the cursor at the start, so it is moved to the end to let typing
                // continue.
                setSelection(formattedCan.length)
            }
        }

        viewModel.progressVisible.observe(this) { visible ->
            UiUtils.setProgressVisible(this, visible)
        }

        viewModel.messageEvent.observe(this) { message ->
            CustomSnackbar.showMessage(
                window.decorView.findViewById(android.R.id.content),
                R.layout.snackbar_common,
                message
            )
        }

        // For a CAN already on the account, OK opens that existing card's details and Cancel only
        // dismisses the dialog.
        viewModel.duplicateCardEvent.observe(this) { card ->
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.card_already_in_your_account))
                .setPositiveButton(R.string.ok) { _, _ ->
                    Intent(this, CardDetailActivity::class.java).apply {
                        putExtra("arg_card_entity", card)
                        startActivity(this)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show()
        }

        // Only the message string in pair.second is used. With the toggle on, a non-empty message
        // is shown in the common style; an empty one becomes a connectivity or system error in the
        // fail style. With the toggle off, the network check comes first, so when offline even a
        // server message is replaced by the connectivity text.
        viewModel.errorEvent.observe(this) { pair ->
            if (FeatureToggleUtils.isConcessionAtuEnabled()) {
                if (pair.second.isNotEmpty()) {
                    CustomSnackbar.showMessage(
                        window.decorView.findViewById(android.R.id.content),
                        R.layout.snackbar_common,
                        pair.second
                    )
                } else {
                    var text = getString(R.string.system_error)
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        text = getString(R.string.internet_connectivity_unstable)
                    }
                    CustomSnackbar.showMessage(
                        window.decorView.findViewById(android.R.id.content),
                        R.layout.snackbar_fail,
                        text
                    )
                }
            } else {
                // Despite its name, this holds the message string, not a Bundle.
                val bundle = pair.second
                var text = ""
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    text = getString(R.string.internet_connectivity_unstable)
                } else if (bundle.isEmpty()) {
                    text = getString(R.string.system_error)
                } else {
                    text = pair.second
                }
                CustomSnackbar.showMessage(
                    window.decorView.findViewById(android.R.id.content),
                    R.layout.snackbar_fail,
                    text
                )
            }
        }

        viewModel.routeEvent.observe(this) { noNfcAtuRoute ->
            when (noNfcAtuRoute) {
                NoNfcAtuRoute.KycIntroPage -> {
                    viewModel.verifyKycAndNav(buildKycOptions())
                }

                is NoNfcAtuRoute.KycAtuPage -> {
                    // The setup card type defaults to AA_CARD. The 1111 prefix check runs first,
                    // so a CAN matching both ranges is sent as INVALID. rawCan is read at the
                    // moment of routing, and the launch uses kycRequestCode so that success closes
                    // this screen.
                    val intent = Intent().apply {
                        setClass(this@InputCanActivity, KycSetupATUActivity::class.java)
                        putExtra("arg_card_entity", noNfcAtuRoute.cardEntity)
                        putExtra("arg_is_nfc_sim", false)
                        var type = AtuCardType.AA_CARD
                        val cardNumber = viewModel.rawCan.value
                        if (CanUtils.isPrefixInRange1111(cardNumber)) {
                            type = AtuCardType.INVALID
                        } else if (CanUtils.isPrefixInRange8000(cardNumber)) {
                            type = AtuCardType.TEMPORARY_CC_CARD
                        }
                        putExtra("arg_setup_card_type", type.name)
                    }
                    startActivityForResult(intent, kycRequestCode)
                }

                is NoNfcAtuRoute.ActivatedPage -> {
                    // Activated and pending routes differ only in the boolean flag; a null arn is
                    // passed as an empty string.
                    CCAtuStatusActivity.start(
                        this,
                        true,
                        noNfcAtuRoute.can,
                        noNfcAtuRoute.arn.orEmpty()
                    )
                }

                is NoNfcAtuRoute.PendingActivatedPage -> {
                    CCAtuStatusActivity.start(
                        this,
                        false,
                        noNfcAtuRoute.can,
                        noNfcAtuRoute.arn.orEmpty()
                    )
                }

                // This route carries no data, so it is matched by equality rather than by type.
                NoNfcAtuRoute.PendingDeactivationPage -> {
                    startActivity(Intent(this, ConcessionAtuPendingActivity::class.java))
                }
            }
        }

        // A false value shows nothing. The confirm listener reads rawCan when the button is
        // tapped, not when the dialog opens, and falls back to an empty string. It launches the
        // declaration with the "ABT" type under cardRequestCode, so the outcome comes back through
        // onActivityResult.
        viewModel.confirmAddEvent.observe(this) { show ->
            if (show) {
                CustomDialog.Builder(
                    this,
                    0
                ).apply { setTitle(getString(R.string.add_to_account))
                    setMessage(getString(R.string.add_to_account_message))
                    setNegativeButton(R.string.cancel, null)
                    positiveText = "Ok" }.apply { positiveListener = DialogInterface.OnClickListener { _, _ ->
                        val can = viewModel.rawCan.value.orEmpty()
                        Intent(this@InputCanActivity, DeclarationActivity::class.java).apply {
                            putExtra("result_can", can)
                            putExtra("result_type", "ABT")
                            startActivityForResult(this, cardRequestCode)
                        }
                    } }.build().show()
            }
        }

        // Opens the newly added card's details; this screen stays open underneath.
        viewModel.addedCardEvent.observe(this) { cardEntity ->
            Intent(this, CardDetailActivity::class.java).apply {
                putExtra("arg_card_entity", cardEntity)
                startActivity(this)
            }
        }

        // Runs last, so every observer above is in place before kycHelper starts.
        viewModel.kycHelper.onCreate(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu provides the help item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.toolbar_adhoc_topup, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_help -> {
                val intent = Intent(this, ConcessionAtuHelpActivity::class.java)
                startActivity(intent)
            }
        }
        // The superclass result is returned even after the help item has been handled here.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val defaultCode = 0
    }
}
