/*
 * Shows one e-wallet's detail screen: a card face on top, a pageable list of transactions, and
 * buttons to scan to pay, top up and open the Alipay flow. onCreate reads the wallet from the
 * "arg_ewallet" argument and builds a Dagger component that injects the data source and presenter.
 * onCreateView then wires the RecyclerView adapter, the refresh handlers and a shared-preference
 * listener before it starts the presenter. The presenter reports back through the View contract
 * (balance, errors, progress), and both pull-to-refresh and load-more events go to a refresh
 * handler that holds this fragment. A counter of pending loads decides whether the swipe spinner
 * shows, so each showLoading(true) needs a matching showLoading(false).
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.AppSettingDialogFragment
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.base.views.LoadMoreRecyclerAdapter
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.databinding.FragmentEwalletDetailBinding
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletPagination
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.AMOUNT_TYPE
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EWalletTransactionDateViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EWalletTransactionHeaderViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EWalletTransactionWrapper
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.EwalletTransactionViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.ICON_TYPE
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.LoadingViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.NoMoreViewHolder
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.view_model.POWERED_BY_TYPE
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardUICoordinator
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MockDataSource
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanAboutActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.HeaderItemDecoration
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Also listens to the user-profile preferences, so a change to any key reloads the transaction
 * list while the fragment is attached.
 */
class EWalletDetailFragment : Fragment(), EWalletDetailContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * DEFAULT_VALUE is the idle value of the loading counter; the swipe spinner shows only while
     * the counter differs from it.
     */
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateView; being lateinit, any read before that throws.
     */
    lateinit var binding: FragmentEwalletDetailBinding
    /**
     * Rebuilt by initMastercardUICoordinator on every onResume; it stays null when firebaseHelper
     * is null, and the card-face code checks for that first.
     */
    private var mastercardCoordinator: MastercardUICoordinator? = null
    private var unbinder: Unbinder? = null

    @Inject
    lateinit var dataSource: DataSource

    @Inject
    lateinit var presenter: EWalletDetailContract.Presenter

    /**
     * Filled from the arguments on first create and replaced whenever updateBalance receives a
     * non-null entity; the scanner, top-up and card-face code all read this latest value.
     */
    private var ewalletEntity: EWalletEntity? = null
    /**
     * Set to true by reloadTransactions and back to false by showErrorSnackbar; while it is true,
     * setProgressVisible ignores requests to show the blocking progress, so it never stacks on the
     * swipe spinner.
     */
    var isRefreshing = false

    /**
     * Icepick saves and restores this field, but onCreateView assigns a new EWalletPagination, so
     * a restored value lasts only until the view is created.
     */
    @JvmField
    @State
    var pagination: EWalletPagination? = null

    /**
     * Taken from the application component rather than injected; when it is non-null, the
     * load-more stream gets its schedulers and MastercardManager gets registered.
     */
    private var baseSchedulerProvider: BaseSchedulerProvider? = null
    var adapter: LoadMoreRecyclerAdapter<*>? = null
    private var firebaseHelper: FirebaseHelper? = null

    val items: MutableList<Any> = ArrayList()
    private val disposables = CompositeDisposable()
    /**
     * Counts loads still in progress; showLoading raises and lowers it and drives the swipe
     * spinner from it.
     */
    private val loadingCounter = CheckIfShowLoading()

    /**
     * The order matters: Icepick state is restored and the wallet entity read before the Dagger
     * module is built, because the module is built with that entity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        // Only a missing entity is filled from the arguments, so a value already held by the
        // instance is kept.
        if (ewalletEntity == null) {
            if (arguments != null) {
                requireArguments().getParcelable<EWalletEntity>(
                    "arg_ewallet")?.also {
                    ewalletEntity = it
                }
            }
        }

        // The scheduler provider and Firebase helper come from the application's component and are
        // cast from the application context, which must be a TalriTixApplication.
        baseSchedulerProvider =
                (requireContext().applicationContext as TalriTixApplication).appComponent.baseSchedulerProvider
        firebaseHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
        // The module gets this fragment as the view, the wallet entity and the activity's result
        // registry; inject fills dataSource and presenter, which later calls assume are set.
        DaggerEWalletDetailComponent.builder().eWalletDetailModule(
            (ewalletEntity?.let {
                EWalletDetailModule(
                    this,
                    it, requireActivity().activityResultRegistry
                )
            })
        )
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .build().inject(this)
        (presenter as EWalletDetailPresenter).kycHelper?.let { lifecycle.addObserver(it) }
    }

    /**
     * This is called only because onCreateView calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_help, menu)
    }

    /**
     * Besides inflating the view, this sets up the list adapter, the refresh and load-more
     * handlers and the preference listener; onDestroyView undoes each of them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_ewallet_detail, container, false)
        // Binding the fragment to the root view connects the pay_button, top_up_button and
        // ll_alipay click handlers below.
        unbinder = ButterKnife.bind(this, binding.root)
        (requireActivity() as AppCompatActivity?)!!.setSupportActionBar(binding.toolbar)
        // The toolbar's help item (onCreateOptionsMenu), which the transaction detail hides.
        setHasOptionsMenu(true)
        (requireActivity().applicationContext as TalriTixApplication).appComponent.userProfileDataSource
                .getPreferences()
                .registerOnSharedPreferenceChangeListener(this)
        // Each new view starts from a fresh pagination, replacing any state Icepick restored.
        pagination = EWalletPagination()
        FeatureToggleUtils.isAlipayEnabled()
        requireContext()
        // Maps list items to rows by the wrapper's viewType: 1 is a date row, 2 is the section
        // title, and any other value is a transaction row.
        val viewHolderManager: LoadMoreRecyclerAdapter.ViewHolderManager =
                object : LoadMoreRecyclerAdapter.ViewHolderManager {
                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): RecyclerView.ViewHolder {
                        val viewHolder: RecyclerView.ViewHolder
                        // Any viewType other than 1 or 2, including unexpected ones, falls through
                        // to the transaction layout.
                        when (viewType) {
                            1 -> {
                                val dateItemView =
                                    LayoutInflater.from(requireContext()).inflate(
                                        R.layout.ewallet_transaction_date_item_view,
                                        parent, false
                                    )
                                viewHolder = EWalletTransactionDateViewHolder(dateItemView)
                                // Each holder is bound with ButterKnife so its view fields resolve
                                // against the inflated item view.
                                ButterKnife.bind(viewHolder, viewHolder.itemView)
                            }
                            2 -> {
                                val headerItemView =
                                    LayoutInflater.from(requireContext()).inflate(
                                        R.layout.ewallet_transaction_title, parent,
                                        false
                                    )
                                viewHolder = EWalletTransactionHeaderViewHolder(headerItemView)
                                ButterKnife.bind(viewHolder, viewHolder.itemView)
                            }
                            else -> {
                                val transactionItemView =
                                    LayoutInflater.from(requireContext()).inflate(
                                        R.layout.ewallet_transaction_item_view,
                                        parent, false
                                    )
                                viewHolder = EwalletTransactionViewHolder(
                                    transactionItemView
                                )
                                ButterKnife.bind(viewHolder, viewHolder.itemView)
                            }
                        }
                        return viewHolder
                    }

                    // Builds the "show more" row that setLoadingState switches between its text
                    // and its loading indicator.
                    override fun onCreateLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                        val loadingConsume = LayoutInflater.from(requireContext())
                            .inflate(R.layout.view_show_more, parent, false)
                        val holder: RecyclerView.ViewHolder = LoadingViewHolder(loadingConsume)
                        ButterKnife.bind(holder, holder.itemView)
                        return holder
                    }

                    // Builds the adapter's footer row from no_more_item_view.
                    override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                        val noMoreItemView = LayoutInflater.from(requireContext()).inflate(
                            R.layout.no_more_item_view,
                            parent, false
                        )
                        val viewHolder = NoMoreViewHolder(noMoreItemView)
                        ButterKnife.bind(viewHolder, viewHolder.itemView)
                        return viewHolder
                    }

                    // Every item must be an EWalletTransactionWrapper, since any other type fails
                    // the cast; the branch taken matches the holder type created for the same
                    // viewType.
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
                        val wrapper = item as EWalletTransactionWrapper
                        when (wrapper.viewType) {
                            1 -> (holder as EWalletTransactionDateViewHolder).apply {
                                val day = wrapper.date
                                // A null date skips every change to this row; an empty one hides
                                // the date text.
                                if (day != null) {
                                    if (day.isNotEmpty()) {
                                        txnDate?.visibility = View.VISIBLE
                                        // The literal "Today" is shown as is; any other value is
                                        // parsed as dd/MM/yyyy and shown as dd-MMM-yyyy, so the
                                        // numeric month turns into its short month name.
                                        if ("Today" == day) {
                                            txnDate?.text = "Today"
                                        } else {
                                            val date =
                                                DateFormatUtils.formatDate(
                                                    "dd-MMM-yyyy",
                                                    DateFormatUtils.parseDate(
                                                        day,
                                                        "dd/MM/yyyy"
                                                    )
                                                )
                                            txnDate?.text = date
                                        }
                                    } else {
                                        txnDate?.visibility = View.GONE
                                    }
                                }
                            }
                            2 ->
                                (holder as EWalletTransactionHeaderViewHolder).apply {
                                    // The title row always shows the same string resource and
                                    // ignores the wrapper's data.
                                    ewalletTxnTile?.text = requireContext().getText(R.string.erp_payment_history)
                                }
                            else -> {
                                (holder as EwalletTransactionViewHolder).also {
                                    val transaction = wrapper.transaction
                                    if (transaction != null) {
                                        // The activity is used as the context for fonts, strings
                                        // and drawables, and it is handed to the touch and click
                                        // listeners.
                                        val context = requireActivity()
                                        holder.categoryTextView?.text =
                                                transaction.mccDescription
                                        val value = transaction.merchantName
                                        var merchantFont = R.font.montserrat_medium
                                        // Scans the merchant name for its first CJK ideograph,
                                        // kana, full-width form or CJK punctuation; one such
                                        // character switches the whole name to noto_sans_jp, and
                                        // otherwise montserrat_medium stays.
                                        for (c in value.toCharArray()) {
                                            if (Character.UnicodeBlock.of(c) ==
                                                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                                                    || Character.UnicodeBlock.of(c) ==
                                                    Character.UnicodeBlock.HIRAGANA
                                                    || Character.UnicodeBlock.of(c) ==
                                                    Character.UnicodeBlock.KATAKANA
                                                    || Character.UnicodeBlock.of(c) ==
                                                    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                                                    || Character.UnicodeBlock.of(c) ==
                                                    Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                                            ) {
                                                // Japanese and Chinese characters
                                                merchantFont = R.font.noto_sans_jp
                                                // Stopping at the first match is enough because one
                                                // hit settles the font.
                                                break
                                            }
                                        }
                                        holder.merchantTextView?.typeface =
                                                ResourcesCompat.getFont(
                                                        context,
                                                        merchantFont)
                                        holder.merchantTextView?.text =
                                                transaction.merchantName
                                        holder.amountTextView?.text =
                                                transaction.displayTxnAmt
                                        // A blank Alipay foreign amount counts as absent, while
                                        // any non-null mastercardData counts as a Mastercard
                                        // foreign amount.
                                        val hasAlipayForeignAmount = !TextUtils.isEmpty(
                                                transaction.getAlipayForeignAmount())
                                        val hasMastercardForeignAmount =
                                                transaction.mastercardData != null
                                        val isNets =
                                                transaction.isNetsTransaction()
                                        val isPending =
                                                transaction.isPendingTransaction()
                                        val isCreditTxn =
                                                transaction.isCreditTransaction()
                                        // Pending wins over credit: a pending credit transaction
                                        // is coloured as PENDING, not CREDIT.
                                        val amountType =
                                                if (isPending) {
                                                    AMOUNT_TYPE.PENDING
                                                } else if (isCreditTxn) {
                                                    AMOUNT_TYPE.CREDIT
                                                } else {
                                                    AMOUNT_TYPE.DEBIT
                                                }
                                        holder.setAmountType(
                                            amountType,
                                            context
                                        )
                                        // NETS wins over pending: a pending NETS transaction gets
                                        // ICON_TYPE.OTHER.
                                        val iconType =
                                                if (isNets) {
                                                    ICON_TYPE.OTHER
                                                } else if (isPending) {
                                                    ICON_TYPE.PENDING
                                                } else {
                                                    ICON_TYPE.SETTLED
                                                }
                                        holder.setIconType(iconType)
                                        var poweredByType: POWERED_BY_TYPE
                                        // When both a non-blank Alipay amount and mastercardData
                                        // exist, Alipay is chosen.
                                        poweredByType = if (hasAlipayForeignAmount) {
                                            POWERED_BY_TYPE.ALIPAY
                                        } else if (hasMastercardForeignAmount) {
                                            POWERED_BY_TYPE.MASTERCARD
                                        } else {
                                            POWERED_BY_TYPE.OTHER
                                        }
                                        // Each visible branch sets both text and drawables,
                                        // because recycled holders keep whatever the previous row
                                        // set.
                                        when (poweredByType) {
                                            POWERED_BY_TYPE.ALIPAY -> {
                                                holder.poweredByWording?.apply {
                                                    text =
                                                            context.getString(
                                                                R.string.alipay_wording)
                                                    visibility = View.VISIBLE
                                                    // The Alipay wording clears any Mastercard logo left
                                                    // on a recycled view.
                                                    setCompoundDrawables(
                                                            null, null, null, null)
                                                }
                                            }
                                            POWERED_BY_TYPE.MASTERCARD -> {
                                                holder.poweredByWording?.apply {
                                                    text =
                                                            context.getString(
                                                                R.string.powered_by_mastercard)
                                                    visibility = View.VISIBLE
                                                    // The Mastercard logo goes in the right-hand
                                                    // drawable slot, sized by its intrinsic bounds.
                                                    setCompoundDrawablesWithIntrinsicBounds(
                                                            null,
                                                            null,
                                                            ContextCompat.getDrawable(
                                                                context,
                                                                R.drawable.ic_mastercard_logo_small),
                                                            null)
                                                }
                                            }
                                            // The OTHER case only hides the view; its old text and
                                            // drawable stay until a visible branch sets them
                                            // again.
                                            POWERED_BY_TYPE.OTHER -> holder.poweredByWording?.apply {
                                                visibility = View.GONE
                                            }
                                        }
                                        // The footer shows the foreign amount from the same source
                                        // chosen for the wording, and nothing for OTHER.
                                        val amountFooter =
                                            when (poweredByType) {
                                                POWERED_BY_TYPE.ALIPAY -> {
                                                    transaction.getAlipayForeignAmount()
                                                }
                                                POWERED_BY_TYPE.MASTERCARD -> {
                                                    transaction.getMasterCardForeignAmount()
                                                }
                                                POWERED_BY_TYPE.OTHER -> {
                                                    ""
                                                }
                                            }
                                        // Pending transactions always show the pending text in the
                                        // footer, in place of any foreign amount.
                                        if (isPending) {
                                            holder.amountFooterTextView?.apply {
                                                visibility = View.VISIBLE
                                            }
                                            holder.amountFooterTextView?.apply {
                                                text =
                                                        context.getString(
                                                            R.string.transaction_pending)
                                            }
                                        } else {
                                            // The footer shows only for a non-blank amount; a null
                                            // amount makes the comparison false, so it is hidden
                                            // too.
                                            holder.amountFooterTextView?.apply {
                                                visibility =
                                                    if ((
                                                            amountFooter?.isNotBlank() == true)
                                                    ) {
                                                        View.VISIBLE
                                                    } else {
                                                        View.GONE
                                                    }
                                            }
                                            holder.amountFooterTextView?.apply {
                                                text = amountFooter
                                            }
                                        }
                                        // The time shown is the transaction's preformatted
                                        // displayTime, with no parsing here.
                                        holder.transactionTime?.text =
                                                transaction.displayTime
                                        // A new touch listener is made on each bind from the
                                        // holder, the NETS flag and the amount and icon types used
                                        // to draw this row.
                                        val transactionTouchListener =
                                            com.alipay.iap.android.loglite.j5.EWalletTransactionTouchListener(
                                                context,
                                                holder,
                                                isNets,
                                                amountType,
                                                iconType)
                                        holder.layout?.setOnTouchListener(
                                                transactionTouchListener)
                                        // The click listener is also rebuilt on each bind, from
                                        // the activity and this row's transaction.
                                        holder.layout?.setOnClickListener(
                                                com.alipay.iap.android.loglite.h0.a(
                                                        19,
                                                        context,
                                                        transaction))
                                    }
                                }
                            }
                        }
                    }

                    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                    }

                    // While loading, the "show more" text hides and the indicator shows, and the
                    // reverse otherwise; both views must be bound, or the !! throws.
                    override fun setLoadingState(holder: RecyclerView.ViewHolder, isLoading: Boolean) {
                        (holder as LoadingViewHolder).apply {
                            txShowMore!!.visibility =
                                if (isLoading) View.GONE else View.VISIBLE
                            vLoadingIndicator!!.visibility =
                                if (isLoading) View.VISIBLE else View.GONE
                        }
                    }

                    // The type comes straight from the wrapper, so it must use the same 1, 2 and
                    // other values as the branches above.
                    override fun getItemViewType(item: Any): Int {
                        return (item as EWalletTransactionWrapper).viewType
                    }
                }

        // The adapter attaches to the recycler view and asks viewHolderManager for every row,
        // loading row and footer it needs.
        adapter = LoadMoreRecyclerAdapter<Any?>(
                binding.recyclerView, viewHolderManager
        )
        // Load-more events are handled on the main thread by the same refresh handler class as
        // pull-to-refresh; the subscription goes into disposables so onDestroyView can cancel it.
        adapter!!.loadMoreEvents.hide()
                ?.subscribeOn(if (baseSchedulerProvider != null) Schedulers.io() else null)
                ?.observeOn(if (baseSchedulerProvider != null) AndroidSchedulers.mainThread() else null)
                ?.subscribe(com.alipay.iap.android.loglite.ewalletdetail.EWalletDetailRefreshHandler(this))
                ?.apply {
                    disposables.add(this)
                }
        // Pull-to-refresh gets the dark blue palette colour and is handed to the refresh handler,
        // which receives this fragment.
        binding.swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.palette_primary_dark_blue))
        binding.swipeRefreshLayout.setOnRefreshListener(
                com.alipay.iap.android.loglite.ewalletdetail.EWalletDetailRefreshHandler(this)
        )
        // Tells the header decoration which positions are date rows: position 0 and positions past
        // the item count always answer false, and other positions answer true only for viewType 1.
        binding.recyclerView
                .addItemDecoration(HeaderItemDecoration(binding.recyclerView) { position ->
                    if (position <= adapter!!.itemCount && position > 0) {
                        return@HeaderItemDecoration adapter?.getItemViewType(
                                position) == 1
                    } else {
                        return@HeaderItemDecoration false
                    }
                })
        (presenter as EWalletDetailPresenter?)!!.start()
        return binding.root
    }

    /**
     * This undoes onCreateView in turn: the preference listener, the load-more subscription, the
     * presenter's subscriptions and the ButterKnife binding.
     */
    override fun onDestroyView() {
        (requireActivity().applicationContext as TalriTixApplication).appComponent.userProfileDataSource
                .getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this)
        // clear cancels the subscriptions but keeps the container usable, so a recreated view can
        // add new ones.
        disposables.clear()
        (presenter as EWalletDetailPresenter?)!!.unsubscribe()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        super.onDestroyView()
    }

    /**
     * 1002 comes from scanToPay's camera request and 1100 from generateQRCode's location request;
     * other codes are ignored here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1002 -> {
                // The camera permission is checked again rather than read from grantResults before
                // the scanner opens.
                if (ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                    openScanner()
                } else {
                    // When the system will not show a rationale after a refusal, a dialog explains
                    // that camera access is needed, since another request would not prompt the
                    // user.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(), Manifest.permission.CAMERA)) {
                        AppSettingDialogFragment.newInstance(
                                        getString(R.string.camera_access),
                                        getString(
                                                R.string.required_access_to_your_camera_is_required))
                                .show(childFragmentManager, "AppSettingDialogFragment")
                    }
                }
            }
            // Whatever the location result, this continues into the Alipay flow with the same KYC
            // options as generateQRCode.
            1100 -> {
                val builder = buildKycOptions()
                (presenter as EWalletDetailPresenter).onAlipayClicked(builder)
            }
        }
    }

    /**
     * startAboutPage returns whether it opened the about page; only when it did not is the event
     * logged and the scanner opened with the wallet entity under "extra_wallet_entity".
     */
    private fun openScanner() {
        EWalletScanAboutActivity.startAboutPage(requireContext(), ewalletEntity, false).let {
            if (!it) {
                firebaseHelper?.logSimpleEvent("Wallet_scan_to_pay_start")
                val activity = requireActivity()
                val intent = Intent(context, EWalletScanActivity::class.java)
                intent.putExtra("extra_wallet_entity", ewalletEntity)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Asks for camera permission with request code 1002 when it is missing;
     * onRequestPermissionsResult then opens the scanner. Otherwise it opens the scanner at once.
     */
    @OnClick(R.id.pay_button)
    fun scanToPay() {
        if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    1002)
        } else {
            openScanner()
        }
    }

    /**
     * Opens top-up for the wallet currently held, which updateBalance may have replaced since
     * creation.
     */
    @OnClick(R.id.top_up_button)
    fun topUp() {
        requireActivity().startActivity(EWalletTopUpActivity.newIntent(requireContext(), ewalletEntity))
    }

    /**
     * Both fine and coarse location must be granted; if either is missing, both are requested with
     * code 1100 and the flow goes on in onRequestPermissionsResult.
     */
    @OnClick(R.id.ll_alipay)
    fun generateQRCode() {
        if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION),
                    1100)
        } else {
            val builder = buildKycOptions()
            (presenter as EWalletDetailPresenter).onAlipayClicked(builder)
        }
    }

    /**
     * The errorCode is not read here. The load-more state update is posted to the recycler view's
     * queue, so it runs on the main thread after the current layout work.
     */
    override fun showErrorSnackbar(errorCode: Int, message: String?) {
        if (adapter != null) {
            val onLoadFailureHandler = com.alipay.iap.android.loglite.dialog2.LoadMoreStateUpdater(
                    adapter, 0
            )
            adapter!!.recyclerView.post(onLoadFailureHandler)
        }
        // Resetting isRefreshing lets setProgressVisible show the blocking progress again.
        isRefreshing = false
        // The snackbar is attached to the activity's content view, so it shows over the whole
        // screen, not only this fragment.
        val view = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        CustomSnackbar.showMessage(view, R.layout.snackbar_fail, message)
    }

    /**
     * Nested loads are counted: two starts raise the counter to 2, one finish drops it to 1 and
     * the spinner keeps going, and the second finish brings it to 0 and stops it. A finish at 0 is
     * ignored, so the counter never goes negative.
     */
    fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            loadingCounter.times++
        } else if (!showLoading && loadingCounter.times != DEFAULT_VALUE) {
            loadingCounter.times--
        }
        binding.swipeRefreshLayout.isRefreshing = loadingCounter.times != DEFAULT_VALUE
    }

    /**
     * Hiding always goes through; showing is skipped while a pull-to-refresh is in progress.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (!isRefreshing || !visible) {
            UiUtils.setProgressVisible(requireActivity(), visible)
        }
    }

    /**
     * Runs on every onResume. It registers MastercardManager only when a scheduler provider
     * exists, builds the coordinator only when a Firebase helper exists, and sends the
     * coordinator's loading LiveData to setProgressVisible.
     */
    private fun initMastercardUICoordinator() {
        if (baseSchedulerProvider != null) {
            MastercardManager.register(
                    MockDataSource(
                            dataSource
                    ),
                    dataSource,
                    baseSchedulerProvider!!
            )
        }
        if (firebaseHelper != null) {
            mastercardCoordinator = MastercardUICoordinator(
                    MastercardManager,
                    firebaseHelper!!
            )
        } else {
            mastercardCoordinator = null
        }
        // The coordinator and the observer both use the view's lifecycle, so observation ends when
        // the view is destroyed.
        mastercardCoordinator?.lifecycleOwner = viewLifecycleOwner
        val progressLiveData = mastercardCoordinator?.loading
        progressLiveData?.observe(
                viewLifecycleOwner, { showLoading: Boolean -> setProgressVisible(showLoading) })
    }

    /**
     * A null entity keeps the previous wallet, and the balance is shown again from it.
     */
    override fun updateBalance(entity: EWalletEntity?) {
        entity?.apply { ewalletEntity = this }
        // The balance view is looked up inside the card container, whose children onResume
        // replaces; the safe call covers a card face without that view.
        val cardBalanceView = binding.cardView.findViewById<TextView>(R.id.balance)
        cardBalanceView?.text = ewalletEntity?.availableBalanceInDollar
    }

    /**
     * The mock transaction state lives in static fields on EWalletTransactionWrapper, so it is
     * reset here so the next start does not see it.
     */
    override fun onStop() {
        super.onStop()
        EWalletTransactionWrapper.mockData = false
        EWalletTransactionWrapper.transactionVectorMocks.clear()
        EWalletTransactionWrapper.mockTransactionStringList.clear()
    }

    /**
     * Every key change triggers a reload; isAdded keeps a detached fragment from calling
     * requireActivity or requireContext inside the reload.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (isAdded) {
            reloadTransactions()
        }
    }

    /**
     * Reloads from the first page by handing the presenter a new pagination, after clearing the
     * static mock state; the counter raised here is lowered by a later showLoading(false).
     */
    fun reloadTransactions() {
        isRefreshing = true
        showLoading(true)
        EWalletTransactionWrapper.transactionVectorMocks.clear()
        EWalletTransactionWrapper.mockTransactionStringList.clear()
        EWalletTransactionWrapper.mockData = false
        (presenter as EWalletDetailPresenter?)!!.fetchTransactionsByPagination(
                EWalletPagination())
        // The Alipay trial check runs only while the Alipay feature toggle is on.
        if (FeatureToggleUtils.isAlipayEnabled()) {
            (presenter as EWalletDetailPresenter?)!!.checkAlipayTrial()
        }
    }

    /**
     * The same KYC options serve both the direct Alipay click and the path after the location
     * permission result.
     */
    fun buildKycOptions(): KycOptions {
        return KycOptions(
                "launch_key_kyc_alipay_detail",
                getString(R.string.kyc_alipay_intro_bar_title),
                getString(R.string.kyc_alipay_intro_title),
                getString(R.string.kyc_alipay_intro_content),
                getString(R.string.kyc_alipay_success_content),
                getString(R.string.kyc_alipay_purpose_content)
        )
    }

    /**
     * The card face is rebuilt on every resume: with Mastercard enabled it follows the
     * coordinator's card-face LiveData, and otherwise a plain card-face view is added.
     */
    override fun onResume() {
        super.onResume()
        if (FeatureToggleUtils.isMastercardEnabled()) {
            var liveData: LiveData<Result<View>>? = null
            initMastercardUICoordinator()
            // The LiveData exists only when both the wallet and the coordinator exist; otherwise
            // nothing is observed and the card container keeps its current children.
            if (ewalletEntity != null && mastercardCoordinator != null) {
                liveData = mastercardCoordinator!!.loadCardFace(
                        requireContext(), ewalletEntity!!)
            }
            liveData?.observe(
                        viewLifecycleOwner, { result: Result<View> ->
                    requireContext()
                    // Success swaps in the loaded card view and lowers the loading counter raised
                    // by the Loading case.
                    if (result is Result.Success) {
                        val view: View? = result.data
                        binding.cardView.removeAllViews()
                        binding.cardView.addView(view)
                        showLoading(false)
                    }
                    // Loading shows a placeholder card bound in its loading state and raises the
                    // loading counter, so the spinner runs until Success or Error arrives.
                    if (result is Result.Loading) {
                        binding.cardView.removeAllViews()
                        var progressView: View? = null
                        if (ewalletEntity != null && mastercardCoordinator != null) {
                            progressView = MastercardUICoordinator.createCardFaceView(requireContext())
                            mastercardCoordinator!!.bindCardFace(
                                    progressView, null, true, ewalletEntity!!)
                        }
                        binding.cardView.addView(progressView)
                        showLoading(true)
                    }
                    // Error lowers the counter, shows the card face bound without the loading flag
                    // and shows the exception's message in a failure snackbar.
                    if (result is Result.Error) {
                        showLoading(false)
                        binding.cardView.removeAllViews()
                        var view: View? = null
                        if (ewalletEntity != null && mastercardCoordinator != null) {
                            view = MastercardUICoordinator.createCardFaceView(requireContext())
                            mastercardCoordinator!!.bindCardFace(view, null, false, ewalletEntity!!)
                        }
                        binding.cardView.addView(view)
                        val viewGroup = requireActivity().window.decorView
                                .findViewById<ViewGroup>(android.R.id.content)

                        CustomSnackbar.showMessage(
                                viewGroup, R.layout.snackbar_fail, result.exception.message)
                    }
                })
        } else {
            // With Mastercard disabled, the coordinator is still built and a bare card-face view
            // replaces the container's children.
            initMastercardUICoordinator()
            binding.cardView.removeAllViews()
            var cardView: View? = null
            if (mastercardCoordinator != null) {
                cardView = MastercardUICoordinator.createCardFaceView(requireContext())
            }
            binding.cardView.addView(cardView)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Only request code 1003 matters here, and it rechecks the Alipay trial when the Alipay toggle
     * is on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003) {
            if (FeatureToggleUtils.isAlipayEnabled()) {
                (presenter as EWalletDetailPresenter?)!!.checkAlipayTrial()
            }
        }
    }
}
