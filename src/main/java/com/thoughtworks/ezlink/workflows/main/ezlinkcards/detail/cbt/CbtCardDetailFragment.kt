/*
 * Shows the detail screen for one stored card. It reads the card and its transactions from
 * fragment arguments and builds a Dagger component that supplies the presenter, NFC helper and
 * event bus. It then draws the card face, action buttons, options menu and transaction list. The
 * presenter drives later changes through public methods such as updateCardUi, updateBalance,
 * showTransactions and updateAtuStatus, and the rename and auto top-up handlers call back through
 * presenter.view. Fields marked @State are saved and restored by Icepick, while view references
 * are fetched again in each onCreateView, which relies on onCreate having already set up the
 * presenter and cardEntity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.clicklisteners.CbtCardDetailClickListener
import com.google.android.material.appbar.AppBarLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.databinding.FragmentTalritixCbtCardDetailBinding
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardRelationEntity
import com.thoughtworks.ezlink.models.card.TransactionEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.utils.WindowUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces.IKycSetupAtu.AtuCardType
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc.ATUNFCActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.ReportLostActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.EditCardNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.jvm.JvmField

/**
 * Implements the card-detail view contract and receives the finish callback of the card-name
 * dialog; that callback does nothing here.
 */
class CbtCardDetailFragment : Fragment(),
    CardDetailContract.View,
    EditCardNameDialogFragment.OnEditCardNameFinishListener {
    /**
     * Assigned in onCreateView; any method that touches binding before then, such as updateCardUi
     * or setLoading, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTalritixCbtCardDetailBinding
    /**
     * These card-face views come from the included card layout through findViewById in
     * onCreateView. They are nullable and every use goes through ?., so a view missing from the
     * layout is skipped rather than failing.
     */
    var cardLayout: ConstraintLayout? = null
    var brandLogo: ImageView? = null
    var statusIcon: ImageView? = null
    var dateTitle: TextView? = null
    var date: TextView? = null
    var canTitle: TextView? = null
    var can: TextView? = null
    var nfcSimText: TextView? = null
    var hintLogoLayout: LinearLayout? = null
    var hintMotoringLogoLayout: LinearLayout? = null


    /**
     * Set from the Dagger component in onCreate. Most methods cast it with as? CardDetailPresenter
     * and skip their work when the cast fails.
     */
    var presenter: CardDetailContract.Presenter? = null

    var nfcHelper: NfcHelper? = null

    var unbinder: Unbinder? = null
    var transactionAdapter: CardTransactionAdapter? = null
    /**
     * Remembers the last visibility requested, so onCreateOptionsMenu can apply it when the menu
     * is created after updateCardUi has already run.
     */
    var menuItemsVisible: Boolean = true
    /**
     * Stored by onCreateOptionsMenu; until then setMenuVisible only records its flag.
     */
    var menu: Menu? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Reset to false in onCreate after state is restored; showNotification shows nothing while it
     * is true.
     */
    @State
    @JvmField
    var isFinishing = false

    /**
     * Cleared on every onResume. clickTopup starts the card lookup and top-up check only while
     * this is true; otherwise a tap only asks the presenter to update the sync state.
     */
    @State
    @JvmField
    var isSyncStatusUpdated: Boolean = false

    /**
     * Forced to true in onCreate, so any restored value is overwritten. updateMenuBlockVisibility
     * changes it and invalidates the menu only when the value actually changes.
     */
    @State
    @JvmField
    var menuItemBlockVisibility: Boolean = false

    /**
     * Icepick restores this, but onCreate then replaces it with the card from the arguments. A
     * null value makes updateCardUi do nothing and makes isCardActive false.
     */
    @State
    @JvmField
    var cardEntity: CardEntity? = null

    /**
     * Only isReadOnlyCard and updateNfcSimVisibility read this. A null relation counts as not
     * read-only unless the card is a concession card.
     */
    @State
    @JvmField
    var cardRelationEntity: CardRelationEntity? = null

    /**
     * Replaced from the arguments in every onCreate and may be null. The read-only view of
     * updateCardUi and the show-detail link read it.
     */
    @State
    @JvmField
    var transactionEntityArrayList: ArrayList<TransactionEntity>? = null

    /**
     * Set by updateAtuStatus and startAtuNfcSetup. The remove dialog reads it to pick its message,
     * and block reads it to decide whether auto top-up is active.
     */
    @State
    @JvmField
    var atuStatus: ATUStatus? = null

    /**
     * True when CanUtils reports the card number as co-branded; such a card is always read-only,
     * whatever its relation.
     */
    @State
    @JvmField
    var isReadNFCConcession = false

    var eventBus: EventBus? = null
    /**
     * updateBalance writes both the normal and the motoring balance text, and updateCardUi shows
     * only one pair, chosen by profileType.
     */
    var balance: TextView? = null
    var balanceLabel: TextView? = null
    var motoringBalance: TextView? = null
    var motoringBalanceLabel: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore has to run before the lines below, which then overwrite the restored
        // isFinishing, menuItemBlockVisibility, cardEntity and transaction list.
        Icepick.restoreInstanceState(this, savedInstanceState)
        isFinishing = false
        menuItemBlockVisibility = true

        val cardEntity: CardEntity? = requireArguments().getParcelable("arg_card_entity")
        this.cardEntity = cardEntity
        // A missing card gives false, so the card is then not treated as a concession card.
        isReadNFCConcession = cardEntity != null && CanUtils.isCoBrandCardNumber(cardEntity.can)
        transactionEntityArrayList = requireArguments().getParcelableArrayList("arg_card_transactions")

        // The activity's registry is handed to CardDetailModule together with this fragment, the
        // edit-name flag and the card.
        val activityResultRegistry = this.requireActivity().activityResultRegistry

        // Bundle.getBoolean gives false when the key is absent.
        val isEditNew = requireArguments().getBoolean("arg_edit_name")
        val cardDetailComponent: CardDetailComponent?
        val displayCard: CardEntity? = this.cardEntity
        // The component is built only when a card was passed in the arguments.
        if (displayCard != null) {
            cardDetailComponent = DaggerCardDetailComponent.builder()
                .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
                .cardDetailModule(
                    CardDetailModule(
                        this,
                        activityResultRegistry,
                        isEditNew,
                        displayCard
                    )
                )
                .build()
        } else {
            cardDetailComponent = null
        }

        // The presenter, NFC helper and event bus all come from the same component instance.
        presenter = cardDetailComponent!!.presenter()
        nfcHelper = cardDetailComponent.nfcHelper()
        eventBus = cardDetailComponent.eventBus()
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true)

        //Add Lifecycle observer
        val presenter = this.presenter as? CardDetailPresenter
        // The KYC helper receives this fragment's lifecycle events. Nothing is registered when the
        // presenter is not a CardDetailPresenter or has no helper.
        val kycHelper = presenter?.kycHelper

        kycHelper?.let {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Keeps the menu for later setMenuVisible calls, then reapplies the last requested visibility,
     * so items hidden before the menu existed stay hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.toolbar_card_detail, menu)
        setMenuVisible(this.menuItemsVisible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The layout is not attached here (false) because the fragment manager attaches the
        // returned root view.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_talritix_cbt_card_detail,
            viewGroup,
            false
        ) as FragmentTalritixCbtCardDetailBinding
        // The card face lives in an included layout, so its views are looked up on that include
        // rather than through generated binding fields.
        statusIcon = binding.detailCbtCardInclude.findViewById(R.id.status_icon) as ImageView?
        cardLayout = binding.detailCbtCardInclude.findViewById(R.id.card_layout) as ConstraintLayout?
        brandLogo = binding.detailCbtCardInclude.findViewById(R.id.brand_logo) as ImageView?
        val motoringUseOnly =
            binding.detailCbtCardInclude.findViewById(R.id.motoring_use_only) as TextView?
        val busIcon = binding.detailCbtCardInclude.findViewById(R.id.bus_icon) as ImageView?
        val shoppingBagIcon =
            binding.detailCbtCardInclude.findViewById(R.id.shopping_bag_icon) as ImageView?
        balance = binding.detailCbtCardInclude.findViewById(R.id.balance) as TextView?
        balanceLabel = binding.detailCbtCardInclude.findViewById(R.id.balance_label) as TextView?
        motoringBalance =
            binding.detailCbtCardInclude.findViewById(R.id.motoring_balance) as TextView?
        motoringBalanceLabel =
            binding.detailCbtCardInclude.findViewById(R.id.motoring_balance_label) as TextView?
        can = binding.detailCbtCardInclude.findViewById(R.id.can) as TextView?
        canTitle = binding.detailCbtCardInclude.findViewById(R.id.can_title) as TextView?
        date = binding.detailCbtCardInclude.findViewById(R.id.date) as TextView?
        dateTitle = binding.detailCbtCardInclude.findViewById(R.id.date_title) as TextView?
        nfcSimText = binding.detailCbtCardInclude.findViewById(R.id.nfc_sim_text) as TextView?
        hintLogoLayout =
            binding.detailCbtCardInclude.findViewById(R.id.hint_logo_layout) as LinearLayout?
        hintMotoringLogoLayout =
            binding.detailCbtCardInclude.findViewById(R.id.hint_motoring_logo_layout) as LinearLayout?
        unbinder = ButterKnife.bind(this, binding.root)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.swipeRefreshLayout.setOnRefreshListener(CardDetailCallback(this, 12))
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_primary_dark_blue
            )
        )
        // The adapter starts empty; showTransactions later diffs new lists against its current
        // items.
        transactionAdapter = CardTransactionAdapter(requireContext())
        layoutManager = LinearLayoutManager(context)
        binding.transactionList.setLayoutManager(layoutManager)
        binding.transactionList.setAdapter(transactionAdapter)
        binding.balanceDelayTip.setOnCloseClick(CbtCardDetailClickListener(this, 0))
        // The first draw passes no NFC SIM number and an inactive card. The NFC SIM label is shown
        // only when the card number equals bus, and the balance-delay tip stays hidden until the
        // presenter calls again.
        updateCardUi(null, false)
        val presenter = this.presenter as? CardDetailPresenter
        // The presenter starts its work as soon as the view exists, before the fragment's own
        // onResume, which separately calls updateSyncState.
        presenter?.onResume()

        return binding.root
    }

    /**
     * The temporary card is removed each time the view is destroyed, including when the view is
     * recreated, and before ButterKnife bindings are released.
     */
    override fun onDestroyView() {
        val presenter = this.presenter as? CardDetailPresenter
        presenter?.removeTemporaryCard()
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * The super result is returned for every item, including the two handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.menu_block -> block()
            R.id.menu_remove -> {
                val customDialogBuilder = CustomDialog.Builder(requireContext(), 0)
                customDialogBuilder.setTitle(R.string.remove_talritix)
                val atuStatus = this.atuStatus
                // The warning about auto top-up appears only when a status is known and activated;
                // a null status uses the plain message.
                customDialogBuilder.setMessage(if (atuStatus != null && atuStatus.isActivated()) R.string.are_you_sure_to_remove_this_talritix_card_which_may_has_atu else R.string.are_you_sure_to_remove_talritix_card)
                customDialogBuilder.positiveText = getText(R.string.remove_red)
                customDialogBuilder.positiveListener = CardDetailDialogListener(this, 0)
                customDialogBuilder.negativeText = getText(R.string.cancel_dark_blue)
                customDialogBuilder.negativeListener = null
                customDialogBuilder.build().show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // After each return to the screen, a fresh sync update is needed before a top-up tap goes
        // on to the card lookup.
        isSyncStatusUpdated = false
        val presenter = this.presenter as? CardDetailPresenter
        // The screen view and the page event are logged on every resume, not once per fragment.
        presenter?.updateSyncState()
        (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper()
            .logScreenView("TalriTix_Card_Detail_Page", null)
        (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper()
            .logSimpleEvent("talritix_card_detail_page_view")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes every @State field into the bundle for onCreate to restore.
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Co-branded concession cards are always read-only. Otherwise a card is read-only only when a
     * relation is known and says it is not the user's own card; for example, a null relation gives
     * false and isOwnCard() false gives true.
     */
    val isReadOnlyCard: Boolean
        get() {
            if (isReadNFCConcession) {
                return true
            }
            val cardRelationEntity = cardRelationEntity
            return if (cardRelationEntity == null) {
                false
            } else !cardRelationEntity.isOwnCard()
        }

    /**
     * Redraws the whole screen from cardEntity and does nothing when the card is null. Button
     * visibility is first set by the presenter's card type, then the status branch may override
     * it, for example pending block forces the block button on. Later steps read the resulting
     * state: the pending-sync tip depends on top-up visibility, updateNfcSimVisibility reads that
     * tip, and updateButtonConstraints runs last so it counts the final set of buttons.
     */
    fun updateCardUi(bus: String?, isCardActive: Boolean) {
        val cardEntity = this.cardEntity
        if (cardEntity != null) {
            // A null card type, including when the presenter is not a CardDetailPresenter, falls
            // to else and hides all five buttons.
            when ((presenter as? CardDetailPresenter)?.cardType) {
                // Temporary AA card: only top-up (when NFC is available) and add-to-account can
                // show.
                AtuCardType.TEMPORARY_AA_CARD -> {
                    val nfcHelper = nfcHelper
                    if (nfcHelper != null) {
                        val isNfcAvailable = nfcHelper.isNfcAvailable
                        // Top-up is shown only when NFC is available. If nfcHelper is null the
                        // top-up button keeps its previous visibility.
                        binding.topup.setVisibility(if (!isNfcAvailable) View.GONE else View.VISIBLE)
                    }
                    binding.block.setVisibility(View.GONE)
                    binding.addToAccount.setVisibility(View.VISIBLE)
                    binding.autoTopup.setVisibility(View.GONE)
                    binding.rename.setVisibility(View.GONE)
                }
                // With NFC, top-up shows and block hides; without NFC it is the reverse. A null
                // nfcHelper leaves both as they were.
                AtuCardType.AA_CARD -> {
                    val nfcHelper = nfcHelper
                    if (nfcHelper != null) {
                        val isNfcAvailable = nfcHelper.isNfcAvailable
                        binding.topup.setVisibility(if (!isNfcAvailable) View.GONE else View.VISIBLE)
                        binding.block.setVisibility(if (!isNfcAvailable) View.VISIBLE else View.GONE)
                    }
                    binding.autoTopup.setVisibility(View.VISIBLE)
                    binding.rename.setVisibility(View.VISIBLE)
                    binding.addToAccount.setVisibility(View.GONE)
                }
                // In this branch the card type check below always matches, so auto top-up ends up
                // visible. Top-up then depends on NFC and the other buttons stay hidden.
                AtuCardType.TEMPORARY_CC_CARD -> {
                    val nfcHelper2 = nfcHelper
                    if (nfcHelper2 != null) {
                        val isNfcAvailable2 = nfcHelper2.isNfcAvailable
                        binding.topup.setVisibility(if (!isNfcAvailable2) View.GONE else View.VISIBLE)
                    }
                    binding.block.setVisibility(View.GONE)
                    binding.addToAccount.setVisibility(View.GONE)
                    binding.rename.setVisibility(View.GONE)
                    binding.autoTopup.setVisibility(View.GONE)

                    var isConcessionCard = false
                    if((presenter as? CardDetailPresenter)?.cardType == AtuCardType.TEMPORARY_CC_CARD) {
                        isConcessionCard =  true
                    }

                    binding.autoTopup.setVisibility(if (isConcessionCard) View.VISIBLE else View.GONE)
                    updateButtonConstraints()
                }
                else -> {
                    binding.topup.setVisibility(View.GONE)
                    binding.autoTopup.setVisibility(View.GONE)
                    binding.block.setVisibility(View.GONE)
                    binding.addToAccount.setVisibility(View.GONE)
                    binding.rename.setVisibility(View.GONE)
                }
            }
            // Colour int used for the plain card background when no co-brand face applies; each
            // status branch below assigns it.
            var typedValue = 0
            // Expiry is checked first, so an expired card shows the expired state whatever its
            // statusCategory.
            if (cardEntity.isExpired) {
                statusIcon?.setVisibility(View.VISIBLE)
                statusIcon?.setImageResource(R.drawable.card_status_expired)
                binding.actionLayout.setVisibility(View.GONE)
                binding.expiredTip.setVisibility(View.VISIBLE)
                binding.blockedTip.setVisibility(View.GONE)
                typedValue =
                    ContextCompat.getColor(requireContext(), R.color.palette_secondary_light)
                // Keeps the block menu flag on, but setMenuVisible still hides the block item
                // without NFC, for read-only cards or when the status is "blocked".
                updateMenuBlockVisibility(true)
            } else if ("blocked" == cardEntity.statusCategory) {
                statusIcon?.setVisibility(View.VISIBLE)
                statusIcon?.setImageResource(R.drawable.card_status_blocked)
                binding.actionLayout.setVisibility(View.GONE)
                binding.expiredTip.setVisibility(View.GONE)
                binding.blockedTip.setVisibility(View.VISIBLE)
                typedValue =
                    ContextCompat.getColor(requireContext(), R.color.palette_secondary_light)
                updateMenuBlockVisibility(false)
                binding.blockedTip.setText(cardEntity.statusMessage)
            } else if ("pending block" == cardEntity.statusCategory) {
                statusIcon?.setVisibility(View.VISIBLE)
                statusIcon?.setImageResource(R.drawable.card_status_pending_block)
                binding.actionLayout.setVisibility(View.VISIBLE)
                binding.expiredTip.setVisibility(View.GONE)
                binding.blockedTip.setVisibility(View.GONE)
                typedValue =
                    ContextCompat.getColor(requireContext(), R.color.palette_secondary_light)
                updateMenuBlockVisibility(false)
                binding.topupImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_ad_hoc_grey
                    )
                )
                binding.addToAccountImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_add_to_account_grey
                    )
                )
                binding.atuImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_card_atu_grey
                    )
                )
                binding.renameImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_rename_grey
                    )
                )
                binding.blockImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.card_block_icon_grey
                    )
                )
                binding.rename.setVisibility(View.GONE)
                binding.block.setVisibility(View.VISIBLE)
            } else {
                statusIcon?.setVisibility(View.GONE)
                binding.actionLayout.setVisibility(View.VISIBLE)
                binding.expiredTip.setVisibility(View.GONE)
                binding.blockedTip.setVisibility(View.GONE)
                binding.topupImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_ad_hoc
                    )
                )
                binding.addToAccountImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_add_to_account
                    )
                )
                binding.atuImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_card_atu
                    )
                )
                binding.renameImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.molecule_button_rename
                    )
                )
                binding.blockImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.card_block_icon
                    )
                )
                typedValue =
                    ContextCompat.getColor(requireContext(), R.color.palette_primary_dark_blue)
                updateMenuBlockVisibility(true)
            }
            val motoringTextColor = ContextCompat.getColor(requireContext(), R.color.motoring_card_text_color)
            val coBrandInfo = CanUtils.getCoBrandInfo(requireContext(), cardEntity.can)
            // The co-brand face is used only for "normal" status with known co-brand info.
            // Otherwise the card gets the plain colour and the logo turns INVISIBLE, which keeps
            // its space in the layout.
            if ("normal" == cardEntity.statusCategory && coBrandInfo != null) {
                cardLayout?.setBackground(coBrandInfo.frontDrawable)
                brandLogo?.setImageDrawable(coBrandInfo.backDrawable)
                brandLogo?.setVisibility(View.VISIBLE)
            } else {
                cardLayout?.setBackgroundColor(typedValue)
                brandLogo?.setVisibility(View.INVISIBLE)
            }
            can?.setText(CanUtils.formatCardNumber(cardEntity.can))
            binding.toolbar.setTitle(cardEntity.cardName)
            // Read-only cards get no menu items at all.
            setMenuVisible(!isReadOnlyCard)
            // For read-only cards the list itself is never shown here. With no transactions the
            // empty message appears; with some, the empty layout shows the detail link instead,
            // which calls clickEmptyOrDetailInfo. The title is then replaced by the temporary-card
            // string.
            if (isReadOnlyCard) {
                if ("blocked" == cardEntity.statusCategory) {
                    binding.blockedTip.setText(getString(R.string.block_card_message))
                }
                if (transactionEntityArrayList == null || transactionEntityArrayList!!.isEmpty()) {
                    showEmptyTransactions()
                } else {
                    binding.transactionEmptyLayout.setVisibility(View.VISIBLE)
                    binding.transactionList.setVisibility(View.GONE)
                    binding.emptyInfo.setVisibility(View.GONE)
                    binding.showDetailInfo.setVisibility(View.VISIBLE)
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false)
                    }
                    binding.transactionIcon.setOnClickListener(CbtCardDetailClickListener(this, 1))
                    disableAppBarCollapsing()
                }
                binding.toolbar.setTitle(R.string.temporary_card)
            }
            // Expiry is stored as ddMMyyyy and shown as dd/MM/yyyy.
            date?.setText(
                DateFormatUtils.formatDate(
                    "dd/MM/yyyy",
                    DateFormatUtils.parseDate(cardEntity.expiryDate, "ddMMyyyy")
                )
            )
            // A null balance leaves the balance text as it was.
            val availableBalance = cardEntity.availableBalance
            if (availableBalance != null) {
                updateBalance(availableBalance)
            }
            nfcSimText?.setVisibility(if (cardEntity.can == bus) View.VISIBLE else View.GONE)
            // The pending-sync tip is updated only while top-up is visible; otherwise it keeps its
            // previous visibility.
            if (binding.topup.getVisibility() == View.VISIBLE) {
                binding.topupNotDoneTip.setVisibility(
                    if (cardEntity.hasPendingSync()) View.VISIBLE else View.GONE
                )
            }
            // Driven by the parameter, not by the isCardActive property.
            binding.balanceDelayTip.setVisibility(if (isCardActive) View.VISIBLE else View.GONE)
            // Must run after the pending-sync tip is set, because it reads that tip's visibility.
            updateNfcSimVisibility()
            // The motoring face replaces any background set above, including a co-brand face.
            if ("Motoring" == cardEntity.profileType) {
                motoringBalance?.setVisibility(View.VISIBLE)
                motoringBalanceLabel?.setVisibility(View.VISIBLE)
                balance?.setVisibility(View.GONE)
                balanceLabel?.setVisibility(View.GONE)
                cardLayout?.setBackground(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.home_tab_motoring_card_face_bg
                    )
                )
                hintLogoLayout?.setVisibility(View.GONE)
                hintMotoringLogoLayout?.setVisibility(View.VISIBLE)
                motoringBalance?.setTextColor(motoringTextColor)
                motoringBalanceLabel?.setTextColor(motoringTextColor)

                canTitle?.setTextColor(motoringTextColor)
                can?.setTextColor(motoringTextColor)

                dateTitle?.setTextColor(motoringTextColor)
                date?.setTextColor(motoringTextColor)
            } else {
                motoringBalance?.setVisibility(View.GONE)
                motoringBalanceLabel?.setVisibility(View.GONE)
                balance?.setVisibility(View.VISIBLE)
                balanceLabel?.setVisibility(View.VISIBLE)
                hintLogoLayout?.setVisibility(View.VISIBLE)
                hintMotoringLogoLayout?.setVisibility(View.GONE)
            }
            // Recomputes the margins from the final button visibilities.
            updateButtonConstraints()
        }
    }

    /**
     * Clears the collapsing toolbar's scroll flags and the app bar's behaviour so the bar stays
     * fixed. Each layout-params object is written back only when it still needs clearing, so
     * repeat calls change nothing.
     */
    fun disableAppBarCollapsing() {
        var layParams = binding.collapsingToolbarLayout.getLayoutParams() as AppBarLayout.LayoutParams
        if (layParams.scrollFlags != 0) {
            layParams.scrollFlags = 0
            binding.collapsingToolbarLayout.setLayoutParams(layParams)
        }
        var layParams2 = binding.appBarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
        if (layParams2.behavior != null) {
            layParams2.setBehavior(null)
            binding.appBarLayout.setLayoutParams(layParams2)
        }
    }

    /**
     * Hides the list and the detail link, shows the empty message, stops any refresh spinner and
     * removes the icon's click listener.
     */
    fun showEmptyTransactions() {
        binding.transactionEmptyLayout.setVisibility(View.VISIBLE)
        binding.transactionList.setVisibility(View.GONE)
        binding.showDetailInfo.setVisibility(View.GONE)
        binding.emptyInfo.setVisibility(View.VISIBLE)
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
        binding.transactionIcon.setOnClickListener(null)
        disableAppBarCollapsing()
    }

    /**
     * The menu is invalidated only when the flag changes. The rebuilt menu goes through
     * onCreateOptionsMenu and setMenuVisible, which applies the flag.
     */
    fun updateMenuBlockVisibility(visible: Boolean) {
        if (visible) {
            if (!menuItemBlockVisibility) {
                menuItemBlockVisibility = true
                requireActivity().invalidateOptionsMenu()
            }
        } else if (menuItemBlockVisibility) {
            menuItemBlockVisibility = false
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Sets every item to the requested visibility, then recomputes the block item alone. It shows
     * only when the block flag is on, NFC is available, the card is not read-only and its status
     * is not "blocked". For example, visible=true without NFC shows every item except block.
     */
    fun setMenuVisible(visible: Boolean) {
        menuItemsVisible = visible
        val menu2 = menu ?: return
        val size = menu2.size()
        var i = 0
        while (true) {
            val menuItemIndex = i
            if (menuItemIndex >= size) {
                break
            }
            val menuItem = menu2.getItem(menuItemIndex)
            menuItem?.setVisible(menuItemsVisible)
            i = menuItemIndex + 1
        }
        val it = menu2.findItem(R.id.menu_block) ?: return
        var showMenuItemBlock = false
        if (menuItemBlockVisibility) {
            val nfcHelper = nfcHelper
            if (nfcHelper != null && nfcHelper.isNfcAvailable && !isReadOnlyCard) {
                val cardEntity = cardEntity
                // TextUtils.equals accepts null, so a card with no status category can still show
                // the block item.
                if (cardEntity != null && !TextUtils.equals(cardEntity.statusCategory, "blocked")) {
                    showMenuItemBlock = true
                }
            }
        }
        it.setVisible(showMenuItemBlock)
    }

    /**
     * Shows the message as a dismissible bar over the activity's content view. Nothing is shown
     * while isFinishing is set or the fragment is detached.
     */
    fun showNotification(errorCode: Int, message: String) {
        if (!isFinishing) {
            if (activity == null) {
                return
            }
            val viewGroup = requireActivity().window.decorView.findViewById(android.R.id.content) as ViewGroup?
            NotificationBarsView.showMessagesWithDismiss(viewGroup!!, arrayOf(message), NotificationBarsView.snackbarLayoutRes, NotificationBarsView.smallOffset)
        }
    }

    /**
     * Starting a load stops the pull-to-refresh spinner; ending one leaves it unchanged.
     */
    fun setLoading(loading: Boolean) {
        UiUtils.setProgressVisible(activity, loading)
        if (loading) {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
    }

    /**
     * The diff is computed on the calling thread against the adapter's old items and dispatched
     * before the new list is stored. The rebinding it triggers happens on a later layout pass, by
     * which time the adapter already holds the new list, which it keeps by reference.
     */
    fun showTransactions(list: MutableList<TransactionEntity>) {
        binding.transactionList.setVisibility(View.VISIBLE)
        binding.transactionEmptyLayout.setVisibility(View.GONE)
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
        val adapter = transactionAdapter
        if (adapter != null) {
            val diffResult = DiffUtil.calculateDiff(DiffCallback(adapter.items, list))
            diffResult.dispatchUpdatesTo(adapter)
            adapter.items = list
        }
        binding.transactionList.post(com.alipay.iap.android.loglite.r.a(23, this, list))
    }

    /**
     * Shows the message and logs a validation-failure event with the message and, when a card is
     * present, its NFC SIM flag.
     */
    fun showTopUpValidationError(errorCode: Int, message: String) {
        showNotification(errorCode, message)
        val bundle = Bundle()
        val cardEntity = this.cardEntity
        if (cardEntity != null) {
            bundle.putBoolean("isNFCSim", cardEntity.isNfcSimCan)
        }
        bundle.putString("error_message", message)
        (requireContext().getApplicationContext() as TalriTixApplication).appComponent.firebaseHelper()
            .logEventWithBundle(bundle, "top_up_initial_validate_fail")
    }

    //region ##################################### View Listener

    @OnClick(R.id.rename)
    fun rename() {
        // Only a "normal" card can be renamed. The CAN comes from the presenter's card, and the
        // dialog opens through the presenter's view cast to this fragment type.
        val cardEntity = this.cardEntity
        if ("normal" == cardEntity?.statusCategory) {
            val presenter = this.presenter as? CardDetailPresenter
            if (presenter != null) {
                val can = presenter.cardEntity?.can
                if (can != null) {
                    (presenter.view as CbtCardDetailFragment).showEditCardNameDialog(can, false)
                }
            }
        }
    }

    /**
     * Temporary concession cards query the concession ATU status without a status check. Other
     * cards must be "normal". An NFC SIM card whose number differs from presenter.cardCan gets a
     * non-cancelable notice; otherwise the ATU status is fetched on the io scheduler and delivered
     * on the main thread. Loading is switched on before either request, and the observers receive
     * the result.
     */
    @OnClick(R.id.auto_topup)
    fun autoTopUp() {
        if (context == null) return

        val presenter = this.presenter as? CardDetailPresenter

        if (presenter?.cardType == AtuCardType.TEMPORARY_CC_CARD) {
            val displayCard = cardEntity

            if (displayCard != null) {
                if (presenter != null) {
                    (presenter.view as CbtCardDetailFragment).setLoading(true)

                    presenter.dataSource.getConcessionCardATUStatus(displayCard.can)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ConcessionAutoTopUpObserver(presenter))
                }
            }
        } else {
            val displayCard = cardEntity

            if (displayCard != null) {
                if (presenter != null) {
                    if ("normal" == displayCard.statusCategory) {
                        val isSimCard = displayCard.isNfcSimCan

                        if (isSimCard && displayCard.can != presenter.cardCan) {
                            val fragment = presenter.view as CbtCardDetailFragment
                            val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                            builder.setMessage(R.string.nfc_sim_not_in_phone)
                            builder.positiveText = fragment.getString(R.string.ok)
                            builder.positiveListener = null
                            builder.cancelable = false
                            builder.build().show()
                        } else {
                            (presenter.view as CbtCardDetailFragment).setLoading(true)

                            presenter.dataSource.getATUStatus(displayCard.can)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(AutoTopUpObserver(presenter))
                        }
                    }
                }
            }
        }

    }

    @OnClick(R.id.topup, R.id.topup_image)
    fun clickTopup() {
        if ("normal" != cardEntity?.statusCategory) {
            return
        }

        val currentCard = cardEntity
        if (currentCard != null) {
            val balance = currentCard.availableBalance
            // The string balance is parsed with toFloat, which throws for non-numeric text. For
            // example, "495.00" exceeds 490.0 and shows the limit dialog, logs the failure and
            // stops, while exactly "490" continues.
            if (balance != null && balance.toFloat() > 490.0f) {
                val builder = CustomDialog.Builder(requireContext(), 0)
                builder.setTitle(R.string.maximum_balance_exceeded)
                builder.setMessage(R.string.cannot_topup_balance_maximum)
                builder.positiveText = getString(R.string.ok)
                builder.positiveListener = null
                builder.build().show()

                val bundle = Bundle()
                val displayCard = cardEntity
                if (displayCard != null) {
                    bundle.putBoolean("isNFCSim", displayCard.isNfcSimCan)
                }
                bundle.putString("error_message", getString(R.string.cannot_topup_balance_maximum))
                (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                    .logEventWithBundle(bundle, "top_up_initial_validate_fail")
                return
            }
        }
        // With the sync state updated, the first card-info emission (an error if there is none) is
        // passed through TopUpNfcCheckMapper and its result goes to TopUpResultObserver.
        if (isSyncStatusUpdated) {
            val presenter = this.presenter as? CardDetailPresenter
            if (presenter != null) {
                val single = presenter.dataSource.getCardInfo(presenter.cardEntity?.can).firstOrError()
                val flatMapFunction = SwitchFunction(1, TopUpNfcCheckMapper(presenter))
                // The explicit cast gives SingleFlatMap the Function type it expects.
                SingleFlatMap(single, flatMapFunction as io.reactivex.functions.Function<CardEntity, io.reactivex.SingleSource<out Boolean>>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TopUpResultObserver(presenter))
            }
            return
        }
        // Without an updated sync state, this tap only asks the presenter to refresh it.
        val presenter = this.presenter as? CardDetailPresenter
        presenter?.updateSyncState()
    }

    @OnClick(R.id.block)
    fun block() {
        // A known ATU status wins; with no status, the card's own isAutoTopUp flag is used.
        val isActivatedAtu = atuStatus?.isActivated() ?: cardEntity?.isAutoTopUp
        var reportLostIntent: Intent? = null
        if (isActivatedAtu != null) {
            val displayCard = cardEntity
            reportLostIntent = Intent(context, ReportLostActivity::class.java)
            reportLostIntent.putExtra("extra_card_entity", displayCard)
            reportLostIntent.putExtra("extra_activate", isActivatedAtu)
        }
        startActivity(reportLostIntent)
    }

    /**
     * Asks for confirmation in a dialog the user cannot dismiss by tapping outside; the positive
     * button goes to CardDetailDialogListener.
     */
    @OnClick(R.id.add_to_account)
    fun clickAddToAccount() {
        val builder = CustomDialog.Builder(requireContext(), 0)
        builder.setTitle(R.string.are_you_add_this_card_to_account)
        builder.positiveText = getString(R.string.add)
        builder.positiveListener = CardDetailDialogListener(this, 1)
        builder.negativeText = getString(R.string.cancel)
        builder.negativeListener = null
        builder.cancelable = false
        builder.build().show()
    }

    @OnClick(R.id.add_card_tip)
    fun showAddCardTip() {
        (requireActivity() as CardDetailActivity).showAddCardTip(false)
    }

    /**
     * Shows the transactions passed in the arguments; nothing happens when there are none.
     */
    @OnClick(R.id.show_detail_info)
    fun clickEmptyOrDetailInfo() {
        val list = transactionEntityArrayList
        if (list != null) {
            showTransactions(list)
        }
    }

    /**
     * The add-card tip is shown only for a card that is read-only because of its relation: not a
     * concession card, with a relation that says it is not the user's own. For example, a non-own
     * relation on a regular card gives readOnly true and the tip becomes visible.
     */
    fun updateNfcSimVisibility() {
        val readOnly = isReadOnlyCard
        val cardRelationEntity = this.cardRelationEntity
        val isTipHidden = (!readOnly || isReadNFCConcession || cardRelationEntity == null || cardRelationEntity.isOwnCard())
        binding.addCardTip.setVisibility(if (isTipHidden) View.GONE else View.VISIBLE)
        // The inner view is hidden only while the tip is shown together with the pending top-up notice
        val visibilityCrop = !isTipHidden && binding.topupNotDoneTip.visibility == View.VISIBLE
        binding.addCardTip.getChildAt(0).setVisibility(if (visibilityCrop) View.GONE else View.VISIBLE)

    }

    override fun onCardNameFinished() {
    }

    /**
     * For an existing card the current name is taken from the toolbar title, which for read-only
     * cards is the temporary-card string. The dialog cannot be cancelled and is shown in the child
     * fragment manager.
     */
    fun showEditCardNameDialog(can: String, addNewCard: Boolean) {
        val editCardNameDialogFragment = EditCardNameDialogFragment()
        val arguments = Bundle()
        arguments.putString("args_can", can)
        arguments.putBoolean("args_add_new_card", addNewCard)
        arguments.putString(
            "arg_current_name",
            if (addNewCard) getString(R.string.default_card_name) else binding.toolbar.getTitle().toString()
        )
        editCardNameDialogFragment.setArguments(arguments)
        editCardNameDialogFragment.setCancelable(false)
        editCardNameDialogFragment.show(childFragmentManager, "EditCardNameDialogFragment")
    }

    /**
     * Stores the status, then picks the icon: activated takes priority over pending, and any other
     * status clears the icon.
     */
    fun updateAtuStatus(atuStatus: ATUStatus) {
        this.atuStatus = atuStatus
        if (atuStatus.isActivated()) {
            showAtuActivated()
        } else if (atuStatus.isPendingActivation()) {
            showAtuPending()
        } else {
            binding.atuStatusIcon.setImageDrawable(null)
        }
    }

    /**
     * Uses the coloured icon while the card is active and the grey one otherwise; isCardActive is
     * evaluated at call time.
     */
    fun showAtuActivated() {
        if (isCardActive) {
            binding.atuStatusIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.atu_status_activated_small
                )
            )
        } else {
            binding.atuStatusIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.atu_status_activated_small_grey
                )
            )
        }
    }

    fun showAtuPending() {
        if (isCardActive) {
            binding.atuStatusIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.atu_status_pending_small
                )
            )
        } else {
            binding.atuStatusIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.atu_status_pending_small_grey
                )
            )
        }
    }

    /**
     * Active means a card is present, not expired and its status is exactly "normal"; "pending
     * block" counts as inactive.
     */
    val isCardActive: Boolean
        get() {
            val cardEntity = cardEntity
            return cardEntity != null && !cardEntity.isExpired && "normal" == cardEntity.statusCategory
        }

    /**
     * Opens a fixed information page in WebViewActivity with a title and the dark-blue status bar
     * colour.
     */
    @OnClick(R.id.expired_more_information)
    fun expiredMoreInformation() {
        val webIntent = Intent(context, WebViewActivity::class.java)
        webIntent.putExtra("args_title", getString(R.string.more_information))
        webIntent.putExtra(
            "args_url",
            "https://www.cards.example/expiring-cards/"
        )
        webIntent.putExtra(
            "args_status_bar_color",
            ContextCompat.getColor(requireContext(), R.color.talritix_status_bar_dark_blue)
        )
        startActivity(webIntent)
    }

    //endregion

    //region Activity Result

    fun startAtuNfcSetup(atuStatus: ATUStatus) {
        // The status is stored first, so the remove dialog and block use it even before the setup
        // finishes.
        this.atuStatus = atuStatus
        val newIntent =
            Intent(context, ATUNFCActivity::class.java)
        newIntent.putExtra(
            "arg_can_id",
            cardEntity?.can
        )
        newIntent.putExtra(
            "arg_card_name",
            cardEntity?.cardName
        )
        newIntent.putExtra(
            "arg_atu_status",
            atuStatus
        )
        newIntent.putExtra(
            "arg_is_nfc_sim",
            cardEntity?.isNfcSimCan
        )
        // The setup activity is started with an amount of 0.
        newIntent.putExtra(
            "arg_amount",
            0
        )

        // The card type is sent by name and is null when the presenter is not a
        // CardDetailPresenter or has no type.
        newIntent.putExtra("arg_setup_card_type", (presenter as? CardDetailPresenter)?.cardType?.name)

        // The result comes back through onActivityResult under request code 1000.
        startActivityForResult(newIntent, 1000)
    }

    /**
     * Any result under request code 1000, including a cancelled one, refreshes state. Temporary
     * concession cards recompute the card type; others fetch the ATU status again on the io
     * scheduler. A successful result goes to AtuStatusUpdater and an error to
     * AtuStatusErrorIgnorer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000) {
            val presenter = this.presenter as? CardDetailPresenter

            if (presenter != null) {
                if (presenter.cardType == AtuCardType.TEMPORARY_CC_CARD) {
                    presenter.updateCardType()
                } else {
                    val single = presenter.dataSource.getATUStatus(presenter.cardEntity?.can)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val observer = ConsumerSingleObserver<Any>(
                        com.alipay.iap.android.loglite.o6.Function1Consumer(5, AtuStatusUpdater(presenter)),
                        com.alipay.iap.android.loglite.o6.Function1Consumer(6, AtuStatusErrorIgnorer)
                    )
                    single.subscribe(observer)
                    // The observer joins the presenter's disposables so the request can be
                    // disposed together with the presenter's other subscriptions.
                    presenter.disposables.add(observer)
                }
            }
        }
    }

    /**
     * Uses the same request code as the NFC setup, so both return through the same branch of
     * onActivityResult.
     */
    fun startKycSetup() {
        val activation = Intent()
        activation.setClass(requireContext(), KycSetupATUActivity::class.java)
        activation.putExtra("arg_card_entity", cardEntity)
        activation.putExtra(
            "arg_is_nfc_sim",
            cardEntity?.isNfcSimCan
        )
        activation.putExtra("arg_setup_card_type", (presenter as? CardDetailPresenter)?.cardType?.name)
        startActivityForResult(activation, 1000)
    }

    /**
     * Bundles the launch key with five strings read from resources; getString requires the
     * fragment to be attached.
     */
    fun buildKycOptions(): KycOptions {
        val toolbarTitle = getString(R.string.kyc_atu_intro_title_bar)
        val startTitle =  getString(R.string.kyc_atu_intro_title)
        val instruction =  getString(R.string.kyc_atu_intro_content)
        val completeMsg =  getString(R.string.kyc_atu_success_content)
        val purpose = getString(R.string.cbt_kyc_purpose)

        return KycOptions(
            "launch_key_kyc_cbt_atu_apply",
            toolbarTitle,
            startTitle,
            instruction,
            completeMsg,
            purpose
        )
    }
    //endregion

    //region menu button constraints
    fun updateButtonConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.actionLayout)

        var buttonCount = if (binding.topup.visibility == View.VISIBLE) 1 else 0
        if (binding.autoTopup.visibility == View.VISIBLE) buttonCount++
        if (binding.rename.visibility == View.VISIBLE) buttonCount++
        if (binding.block.visibility == View.VISIBLE) buttonCount++
        if (binding.addToAccount.visibility == View.VISIBLE) buttonCount++

        val ratio =
            if (buttonCount == 2) 64 else if (buttonCount == 3) 48 else 16
        val marginStart = WindowUtils.dpToPx(resources, ratio)

        constraintSet.setMargin(R.id.auto_topup, ConstraintSet.START, marginStart)
        constraintSet.setMargin(R.id.rename, ConstraintSet.START, marginStart)
        constraintSet.setMargin(R.id.block, ConstraintSet.START, marginStart)
        constraintSet.setMargin(R.id.add_to_account, ConstraintSet.START, marginStart)
        constraintSet.applyTo(binding.actionLayout)
    }
    //endregion

    fun updateBalance(balance: String?) {
        // Writes the new value into the card entity, so saved state and later updateCardUi calls
        // use it. Both balance views are updated whichever one is visible.
        cardEntity?.availableBalance = balance
        this.balance?.text = FundUtils.formatAmount(balance)
        motoringBalance?.text = FundUtils.formatAmount(balance)
    }
    companion object {
        const val defaultFlags = 0
    }
}
