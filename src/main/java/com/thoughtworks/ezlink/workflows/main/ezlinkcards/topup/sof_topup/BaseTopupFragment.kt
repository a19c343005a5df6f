/*
 * Abstract fragment for the card top-up form: a card preview, a source-of-funds picker, a preset
 * amount grid, a typed amount field and a pay button. onCreate reads the CAN, card, caller and
 * family group from the arguments. onCreateView binds the views and wires the amount watcher,
 * onViewCreated wires the source listener and attaches the presenter, and every onResume fetches
 * the source list again. Typed amounts become cents on the presenter and decide whether pay is
 * enabled. pay() checks the 500 balance cap and then routes by source type; results return through
 * the PIN and biometric callbacks, onActivityResult and the show methods the presenter calls. The
 * presenter is cast to BaseTopupPresenter and the host activity to SOFTopupActivity throughout, so
 * both casts must hold.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.DecimalDigitsInputFilter
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.sof.SOFFilter
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.widget.SmallTalritixCardView
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.AmountRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity
import com.thoughtworks.ezlink.workflows.main.sof.choose.OnClickSOFListener
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofChooseView
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

import icepick.Icepick

import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.internal.operators.maybe.MaybeFilterSingle
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Serves as the presenter's view and as the callback target for the source selector, the PIN
 * dialog and the biometric fragment, so results from all of them come back here.
 */
abstract class BaseTopupFragment : FormFragment(), BaseTopupContract.View, SofSelectorFragment.Callback,
    InputPinCodeDialog.Callback, BiometricAuthFragment.Callback {

    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView; the bound view fields
     * must not be touched after that.
     */
    lateinit var unbinder: Unbinder
    /**
     * Created in onCreateView with an empty list; its amounts are filled only when a source is
     * picked through sofChooseView.
     */
    lateinit var amountAdapter: AmountRecyclerViewAdapter

    @BindView(R.id.toolbar)
    protected lateinit var toolbar: Toolbar

    @BindView(R.id.card_small_view)
    protected lateinit var smallCardView: SmallTalritixCardView

    @BindView(R.id.sof_choose_view)
    protected lateinit var sofChooseView: SofChooseView

    @BindView(R.id.top_up_amount_recyclerview)
    protected lateinit var topUpAmountRecyclerView: RecyclerView

    @BindView(R.id.top_up_total_amount)
    lateinit var totalAmountView: EditText

    @BindView(R.id.enter_amount_hint_tv)
    protected lateinit var enterAmountTipTv: TextView

    @BindView(R.id.pay_tip_tv)
    protected lateinit var payTipTv: TextView

    @BindView(R.id.pay_now)
    lateinit var payButton: Button

    @BindView(R.id.wallet_balance)
    protected lateinit var tvWalletBalance: TextView

    /**
     * retryPage is clicked to reload data, and contentPage is also the container that pay() puts
     * BiometricAuthFragment into.
     */
    @BindView(R.id.retry_page)
    lateinit var retryPage: ViewGroup

    @BindView(R.id.content_page)
    lateinit var contentPage: ViewGroup

    /**
     * Derived in updateSofList from the models by the mapping there; sofChooseView still receives
     * the full unfiltered model list.
     */
    var sofList: List<*>? = null
    /**
     * Must be assigned before onViewCreated calls attach(); every use except a few contract calls
     * casts it to BaseTopupPresenter.
     */
    lateinit var presenter: BaseTopupContract.Presenter
    /**
     * card, canId, callFrom and familyGroupTopUp are read from the fragment arguments in onCreate;
     * card and familyGroupTopUp are passed on only when callFrom names MemberDetailFragment.
     */
    var card: CardEntity? = null
    var canId: String? = null
    lateinit var userProfileDataSource: UserProfileDataSource

    /**
     * Refers to the most recently created PIN dialog; each PIN callback is ignored while it is
     * null.
     */
    var pinCodeDialog: InputPinCodeDialog? = null
    var familyGroupTopUp: FamilyGroupTopup? = null
    var callFrom: String? = null
    /**
     * Used by onResume, pay and the add-card actions, so it must be set before the fragment
     * resumes or is tapped.
     */
    lateinit var firebaseHelper: FirebaseHelper

    /**
     * Reaches the fragment through presenter.view rather than this, logs the add-card click and
     * opens the add-bank-card screen, the same action as onAddBankCardClick in the source
     * listener.
     */
    fun onAddSofRequested() {
        val topupView = (presenter as BaseTopupPresenter).view as BaseTopupFragment
        topupView.firebaseHelper.logBankCardAddClick("Auto Topup change SOF")
        SwitchToSPLActivity
            .launch(topupView.requireActivity(), ScreenType.ADD_BANK_CARD.name)
    }

    /**
     * Only forwards the choice to the presenter; unlike the sofChooseView listener, it does not
     * reset the preset amounts or the wallet balance label.
     */
    final override fun onSofSelected(sofModel: SofModel) {
        (presenter as BaseTopupPresenter).selectSof(sofModel)
    }

    override fun onPaymentCancelled() {
        dismissLoading()
    }

    override fun showCard(card: CardEntity) {
        smallCardView.bindCard(card)
    }

    final override fun onPinCancelled() {
        if (pinCodeDialog != null) {
            pinCodeDialog!!.dismiss()
        }
    }

    /**
     * Opens the PIN reset screen only when a PIN dialog is currently held.
     */
    final override fun onForgotPin() {
        if (pinCodeDialog != null) {
            pinCodeDialog!!.dismiss()
            val intent = Intent(context, ResetPinFormActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Closes the dialog and passes the entered PIN to presenter.onCanIdChanged; with no dialog
     * held, the PIN is dropped.
     */
    final override fun onPinEntered(pinCode: String) {
        if (pinCodeDialog != null) {
            pinCodeDialog!!.dismiss()
            presenter.onCanIdChanged(pinCode)
        }
    }

    /**
     * Pops the back stack only when its top entry is named "BiometricAuthFragment", the name pay()
     * used to add it. A non-empty pinCode goes to the presenter, an empty string falls back to the
     * PIN dialog, and null does nothing.
     */
    final override fun onAuthFinish(pinCode: String?) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
            val backStackEntryCount = fragmentManager.backStackEntryCount
            val name = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).name
            if ("BiometricAuthFragment" == name) {
                fragmentManager.popBackStack()
            }
        }

        if (!pinCode.isNullOrEmpty()) {
            presenter.onCanIdChanged(pinCode)
        } else if (pinCode != null) {
            showPinCodeDialog(true)
        }
    }

    override fun onBiometricCancelled() {
    }

    final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, and then data must be non-null. The returned card is selected
        // as a BANK_CARD source before the top-up data is reloaded.
        if (resultCode == Activity.RESULT_OK) {
            val newSof: SOFEntity? = data!!.getParcelableExtra("result_sof_entity")
            (presenter as BaseTopupPresenter).selectSof(SofModel(SofType.BANK_CARD, newSof))
            (presenter as BaseTopupPresenter).loadTopUpData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores Icepick-annotated state before the arguments are read; requireArguments throws
        // if the fragment was created without arguments.
        Icepick.restoreInstanceState(this, savedInstanceState)
        canId = requireArguments().getString("arg_can_id")
        callFrom = requireArguments().getString("call_from")
        card = requireArguments().getParcelable("card_entity")
        familyGroupTopUp = requireArguments().getParcelable("family_group_top_up")
    }

    fun updateSofList(models: ArrayList<SofModel>) {
        // Runs synchronously on the calling thread via blockingGet.
        sofList = Observable.fromIterable(models)
            .filter(com.alipay.iap.android.loglite.m7.c(2))
            .map(com.alipay.iap.android.loglite.b1.c(23))
            .toList()
            .blockingGet()

        sofChooseView.setSofItems(models)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_topup, container, false)
        unbinder = ButterKnife.bind(this, view)
        // The tap handler is given this fragment; the amount list starts empty.
        amountAdapter =
            AmountRecyclerViewAdapter(requireContext(), ArrayList(), com.alipay.iap.android.loglite.r6.TopUpFeeTapAction(this))
        topUpAmountRecyclerView.adapter = amountAdapter
        totalAmountView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs after every edit, including edits made by this method itself:
                // editable.replace triggers afterTextChanged again. Example: typing "05" removes
                // the leading zero, the nested call handles "5", and then this call goes on with
                // "5".
                override fun afterTextChanged(editable: Editable) {
                    if (totalAmountView.isEnabled) {
                        val topupPresenter = presenter as BaseTopupPresenter
                        val text = editable.toString()
                        val length = text.length
                        var walletBalance: String? = ""
                        // drop a lone leading "." and a leading zero that does not start a decimal
                        if (length == 1 && text.startsWith(".")) {
                            editable.replace(0, 1, "")
                        }
                        if (length > 1 && text.startsWith("0") && !text.startsWith("0.")) {
                            editable.replace(0, 1, "")
                        }
                        // amount in cents; stays 0 when the text is not a number
                        var amount = 0
                        try {
                            // Converts dollars to cents and drops any remainder: "12.34" gives
                            // 1234 and "12.345" gives 1234. An empty field, such as after a lone
                            // "." was removed, throws and leaves 0.
                            amount = BigDecimal(editable.toString()).multiply(BigDecimal(100)).toBigInteger().toInt()
                        } catch (e: NumberFormatException) {
                        }
                        // The presenter keeps the cents value that pay() later adds to the card
                        // balance.
                        topupPresenter.amount = amount
                        val eWalletEntity = topupPresenter.eWallet
                        // Only the wallet source is capped. Without a wallet entity a wallet
                        // amount never counts as within balance, so pay stays disabled. The amount
                        // is compared directly with actualBalance, so both must use the same unit.
                        val isWalletSof = SofType.EWALLET == topupPresenter.sofSourceManager.sofModel?.sofType
                        val withinBalance = !isWalletSof || (eWalletEntity != null && amount <= eWalletEntity.actualBalance)
                        val payEnabled = withinBalance && amount > 0
                        if (eWalletEntity != null) {
                            // The dollar text shown in the over-balance tip; it stays empty when
                            // there is no wallet entity.
                            walletBalance = eWalletEntity.actualBalanceInDollar
                        }
                        val fragment = topupPresenter.view as BaseTopupFragment
                        if (!withinBalance) {
                            fragment.payTipTv.setTextColor(fragment.resources.getColor(R.color.palette_hint_emergency))
                            fragment.payTipTv.text = fragment.getString(R.string.top_up_wallet_amount, walletBalance)
                        } else {
                            fragment.payTipTv.setTextColor(fragment.resources.getColor(R.color.palette_secondary_light))
                            fragment.payTipTv.setText(R.string.label_total_to_pay)
                        }
                        // Example: "0" gives 0 cents and pay stays disabled; an EWALLET amount of
                        // 5000 cents with an actualBalance of 3000 turns the tip red and disables
                        // pay.
                        fragment.payButton.isEnabled = payEnabled
                        // The "enter amount" hint and the cursor swap with each other: the hint
                        // shows only while the field is empty.
                        if (editable.isNotEmpty()) {
                            enterAmountTipTv.visibility = View.GONE
                            totalAmountView.isCursorVisible = true
                        } else {
                            enterAmountTipTv.visibility = View.VISIBLE
                            totalAmountView.isCursorVisible = false
                        }
                    } else {
                        // While the field is disabled, neither the hint nor the cursor shows.
                        enterAmountTipTv.visibility = View.GONE
                        totalAmountView.isCursorVisible = false
                    }
                }
            }
        )
        // Applied after the watcher is added, so the watcher only ever sees text the filter has
        // accepted.
        totalAmountView.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(4))
        val context = requireContext()
        userProfileDataSource =
            (context.applicationContext as TalriTixApplication).appComponent.userProfileDataSource()

        return view
    }

    final override fun onDestroyView() {
        Timber.d("onDestroyView called")
        (presenter as BaseTopupPresenter).detach()
        unbinder.unbind()
        super.onDestroyView()
    }

    final override fun onResume() {
        super.onResume()
        val bundle = Bundle().apply {
            // The cast requires the host to be SOFTopupActivity.
            putBoolean("isNFCSim", (requireActivity() as SOFTopupActivity).isNfcSim)
        }
        firebaseHelper.logEventWithBundle(bundle, "top_up_talritix_card_charge_sof_page_view")
        firebaseHelper.logScreenView("TalriTix_Card_Top_Up_Charge_SOF_Page", null)
        val topupPresenter = presenter as BaseTopupPresenter
        // Requests only non-expired sources with needDda set to false, delayed by 300 ms. A new
        // request starts on every resume.
        val delay = topupPresenter.dataSource.getSofList(SOFFilter.Builder().withExpiredType("NONEXPIRED").needDda(false).build(), true)
            .delay(300L, TimeUnit.MILLISECONDS)
        // Turns the Single into a Maybe that completes empty when the presenter callback's test
        // fails, so the success callback never runs in that case.
        val filtered = MaybeFilterSingle(delay, TopupPresenterCallback(topupPresenter, 1))
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        // The request runs on the io scheduler and its results are delivered on the main thread.
        val subscribed = MaybeSubscribeOn(filtered, scheduler)
        val maybe = MaybeObserveOn(subscribed, AndroidSchedulers.mainThread())
        val observer = MaybeCallbackObserver(
            TopupPresenterCallback(topupPresenter, 2),
            com.alipay.iap.android.loglite.m7.c(5),
            Functions.EMPTY_ACTION
        )
        maybe.subscribe(observer as MaybeObserver<List<SOFEntity>>)
        // Adding the observer to the presenter's disposables lets it be disposed together with the
        // presenter's other subscriptions.
        topupPresenter.disposables.add(observer)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        sofChooseView.setOnClickSofListener(object : OnClickSOFListener {
            override fun onSofSelected(sofModel: SofModel) {
                (presenter as BaseTopupPresenter).selectSof(sofModel)
                // EWALLET presets are 10, 20, 50 and 0 with the wallet's dollar balance as the
                // float cap, and eWallet must be non-null here. Other sources use 10, 20, 50 and
                // 100 with Integer.MAX_VALUE as the cap, and the wallet label is hidden.
                if (SofType.EWALLET == sofModel.sofType) {
                    val amounts = intArrayOf(10, 20, 50, 0)
                    val topupPresenter = presenter as BaseTopupPresenter
                    val balance = topupPresenter.eWallet!!.actualBalanceInDollar + ""
                    (topupPresenter.view as BaseTopupFragment).amountAdapter.setAmounts(balance.toFloat(), *amounts)
                    tvWalletBalance.visibility = View.VISIBLE
                } else {
                    amountAdapter.setAmounts(
                        Integer.MAX_VALUE.toFloat(),
                        10,
                        20,
                        50,
                        100
                    )
                    tvWalletBalance.visibility = View.GONE
                }
            }

            override fun onSelectSofClick() {
                presenter.showSofSelector()
            }

            override fun onAddBankCardClick() {
                firebaseHelper.logBankCardAddClick("Auto Topup change SOF")
                SwitchToSPLActivity
                    .launch(requireActivity(), ScreenType.ADD_BANK_CARD.name)
            }
        })
        // Four columns, matching the four preset amounts passed to setAmounts.
        topUpAmountRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        // Card and family group reach the presenter only for the member-detail caller, and always
        // before attach() runs.
        if (MemberDetailFragment::class.java.name == callFrom) {
            presenter.setCardEntity(card)
            presenter.setFamilyGroupTopup(familyGroupTopUp)
        }
        presenter.attach()
    }

    fun showErrorDialog(message: String?) {
        dismissLoading()
        val builder = CustomDialog.Builder(requireContext())
        builder.setTitle(R.string.payment_failed)
        builder.message = message
        builder.setPositiveButton(R.string.ok, null)
        builder.build().show()
    }

    /**
     * Both branches dismiss loading and delegate to ErrorUtils; they differ only in the second
     * ErrorCallback argument.
     */
    override fun handleError(throwable: Throwable?) {
        if (FeatureToggleUtils.isNewErrorHandlingEnabled()) {
            dismissLoading()
            ErrorUtils.handleErrorWithCallbacks(throwable, ErrorCallback(this, 0), true)
        } else {
            dismissLoading()
            ErrorUtils.handleErrorWithCallbacks(throwable, ErrorCallback(this, 2), true)
        }
    }

    /**
     * Shows the same message as showTopUpFailureNotification, but as a snackbar instead of an
     * error bar.
     */
    fun showTopUpFailureMessage() {
        dismissLoading()
        val messages = arrayOf(getString(R.string.query_top_up_result_failure_message))
        NotificationBarsView.showSnackbarMessages(
            requireActivity().window.decorView.findViewById(
                android.R.id.content
            ),
            messages
        )
    }

    override fun showPaylahProcessing() {
        showProgress()
    }

    /** The top-up went through: the card's new balance and the way back. */
    override fun showAvailableBalance(availableBalance: String?) {
        hideProgress()
        (presenter as BaseTopupPresenter).card?.let { showCard(it) }
        showPaymentDoneDialog(availableBalance)
    }

    /**
     * A null card shows nothing; otherwise its availableBalance becomes the message for the done
     * dialog.
     */
    override fun showTopUpResult(card: CardEntity?) {
        card?.let { showAvailableBalance(it.availableBalance) }
    }

    /**
     * The dialog cannot be cancelled, so only the continue button closes it; terminalMessage is
     * handed to that button's listener.
     */
    fun showPaymentDoneDialog(terminalMessage: String?) {
        val builder = CustomDialog.Builder(requireContext())
        builder.setMessage(R.string.payment_done_description)
        builder.setPositiveButton(
                R.string.continue_cap_characters,
                com.alipay.iap.android.loglite.r6.b(this, terminalMessage, 1)
            )
        builder.cancelable = false
        builder.build().show()
    }

    override fun showProgress() {
        UiUtils.setProgressVisible(activity, true)
    }

    override fun hideProgress() {
        UiUtils.setProgressVisible(activity, false)
    }

    /**
     * Just hides the progress indicator; the error and failure paths call it before showing their
     * messages.
     */
    fun dismissLoading() {
        hideProgress()
    }

    fun showWalletBalance(actualBalanceInDollar: String) {
        tvWalletBalance.text = this.getString(R.string.top_up_wallet_amount, actualBalanceInDollar)
    }

    /**
     * pay_now is enabled only by the amount watcher, so an amount is present whenever a tap gets
     * here.
     */
    @OnClick(R.id.pay_now)
    open fun pay() {
        // The analytics event name depends on whether the CAN prefix falls in the 8000 range, and
        // it is logged only when analytics is enabled.
        val prefix =
            if (CanUtils.isPrefixInRange8000(canId)) "Express_topup_concession_attempts" else "Express_topup_adult_attempts"
        val firebaseHelper = this.firebaseHelper
        if (firebaseHelper.analyticsEnabled) {
            firebaseHelper.logSimpleEvent(prefix)
        }
        val presenter = presenter as BaseTopupPresenter
        // The presenter's card must be non-null. A null balance counts as "0", and a non-numeric
        // balance makes toFloat throw.
        val availableBalance = presenter.card!!.availableBalance
        val totalBalance = (availableBalance ?: "0").toFloat() * 100 + presenter.amount
        val view = presenter.view
        // Works in cents against a cap of 50000. Example: a balance of "480.50" gives 48050, plus
        // 2000 for 20.00 makes 50050, so the cap dialog shows and no payment starts.
        if (totalBalance > 500 * 100) {
            val dialog = CustomDialog.Builder((view as BaseTopupFragment).requireContext())
            dialog.setTitle(R.string.maximum_balance_exceeded)
            dialog.setMessage(R.string.each_talritix_can_only_hold_up_to_500)
            dialog.setPositiveButton(R.string.ok, null)
            dialog.build().show()
        } else {
            val sofModel = presenter.sofSourceManager.sofModel
            // With no source selected, nothing starts except the final clearFocus.
            if (sofModel != null) {
                when (sofModel.sofType) {
                    SofType.PAYLAH -> {
                        presenter.firebaseHelper.logSimpleEvent("Paylah_option_proceed")
                        val fragment = view as BaseTopupFragment
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            if (FeatureToggleUtils.isFakePaylahEnabled()) "fakepaylah://com.fake.paylah/?txnrefId="
                            else "dbspaylah://com.dbs.paylah/?txnrefId="
                        )
                        intent.setPackage("com.dbs.dbspaylah")
                        // Checks whether any installed activity in that package handles the
                        // scheme. If one does, the presenter waits for checkout, which later calls
                        // openPaylah.
                        val resolveInfoList = fragment.requireContext().packageManager.queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        if (resolveInfoList.isNotEmpty()) {
                            fragment.presenter.waitForPaylah()
                        } else {
                            // Otherwise it opens the store page if a store can handle the link; if
                            // not, it shows an error bar.
                            val installIntent = Intent(Intent.ACTION_VIEW)
                            installIntent.data = Uri.parse("market://details?id=com.dbs.dbspaylah")
                            val installResolveInfoList = fragment.requireContext().packageManager.queryIntentActivities(
                                installIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                            if (installResolveInfoList.isNotEmpty()) {
                                fragment.startActivity(installIntent)
                            } else {
                                NotificationBarsView.showErrorMessages(
                                    fragment.requireActivity().window.decorView.findViewById(
                                        android.R.id.content
                                    ),
                                    arrayOf("You need to install PayLah!")
                                )
                            }
                        }
                    }
                    SofType.EWALLET -> {
                        // The biometric fragment is added to content_page under the back-stack
                        // name that onAuthFinish checks, with this fragment as its target so its
                        // callbacks come back here; otherwise the PIN dialog opens.
                        if (presenter.accountUtil.canUseBiometricLogin()) {
                            val fragment = view as BaseTopupFragment
                            val fm = fragment.fragmentManager
                            val biometricFragment = BiometricAuthFragment()
                            biometricFragment.setTargetFragment(fragment, 0)
                            UiUtils.addFragmentToBackStack(fm, biometricFragment, R.id.content_page, "BiometricAuthFragment")
                        } else {
                            (view as BaseTopupFragment).showPinCodeDialog(true)
                        }
                    }
                    else -> {
                        // Every other source type, bank cards included, goes through the
                        // presenter's initStripe.
                        presenter.initStripe()
                    }
                }
            }
        }
        // Runs on every path, including the balance-cap dialog.
        totalAmountView.clearFocus()
    }

    @OnClick(R.id.retry_page)
    open fun retry() {
        (presenter as BaseTopupPresenter).loadTopUpData()
    }

    /**
     * Launched through the host activity's webViewLauncher, so the host must be SOFTopupActivity;
     * openTopupUrl uses a plain startActivity instead.
     */
    fun launchStripe(redirectUri: Uri) = (requireActivity() as SOFTopupActivity).webViewLauncher.launch(
        Intent(requireActivity(), WebViewActivity::class.java).putExtra("args_url", redirectUri.toString()))

    fun showNotificationError(string: String) {
        dismissLoading()
        NotificationBarsView.showSnackbarMessages(
            requireActivity().window.decorView.findViewById(
                android.R.id.content
            ),
            arrayOf(string)
        )
    }

    /**
     * true always builds a new dialog and replaces the held reference; false dismisses the held
     * dialog, if there is one.
     */
    fun showPinCodeDialog(showDialog: Boolean) {
        if (showDialog) {
            pinCodeDialog = InputPinCodeDialog(context, this)
            pinCodeDialog!!.show()
        } else if (pinCodeDialog != null) {
            pinCodeDialog!!.dismiss()
        }
    }

    fun showUnableToChargeDialog() {
        dismissLoading()
        val builder = CustomDialog.Builder(requireContext())
        builder.setTitle(R.string.payment_failed)
        builder.setMessage(R.string.we_are_unable_to_charge_to_this_card)
        builder.setPositiveButton(R.string.ok, null)
        builder.build().show()
    }

    fun showTopUpFailureNotification() {
        dismissLoading()
        val messages = arrayOf(getString(R.string.query_top_up_result_failure_message))
        NotificationBarsView.showErrorMessages(
            requireActivity().window.decorView.findViewById(
                android.R.id.content
            ),
            messages
        )
    }

    /**
     * Logs the prompt and shows a dialog that touches outside it cannot dismiss; redirectUri goes
     * to the OK button's listener.
     */
    fun showStripeOtpDialog(redirectUri: Uri) {
        firebaseHelper.logSimpleEvent("Stripe_3DS_verification_popup")
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.stripe_otp_title)
            .setMessage(R.string.stripe_otp_message)
            .setPositiveButton(
                android.R.string.ok,
                com.alipay.iap.android.loglite.topup.TopupDialogClickListener(this, redirectUri, 0)
            )
            .setNegativeButton(android.R.string.cancel, com.alipay.iap.android.loglite.dialog2.DismissClickListener(24))
        val dialog: Dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(com.alipay.iap.android.loglite.r6.ThreeDsPromptShowListener(this))
        dialog.show()
    }

    override fun openPaylah(response: PaylahCheckoutResponse) {
        val intent = Intent(Intent.ACTION_VIEW)
        val canId = this.canId
        // The PAYLAH scheme is chosen by the same feature toggle pay() uses, with response.refId
        // appended; example: a refId of "R1" gives a URI ending "?txnrefId=R1".
        val uri = (if (FeatureToggleUtils.isFakePaylahEnabled()) "fakepaylah://com.fake.paylah/?txnrefId="
        else "dbspaylah://com.dbs.paylah/?txnrefId=") + response.refId
        intent.data = Uri.parse(
            if (FeatureToggleUtils.isFakePaylahEnabled()) uri + ("&can_id=" + canId + "&msg_id=" + response.msgId)
            else uri
        )
        // Restricting the intent to that package means only that app can receive the URI.
        intent.setPackage("com.dbs.dbspaylah")
        startActivity(intent)
    }

    override fun onTopUpCompleted() {
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /** Opens the top-up web page [url] in the app's web view. */
    fun openTopupUrl(url: String) =
        startActivity(Intent(requireActivity(), WebViewActivity::class.java).putExtra("args_url", url))
}
