/*
 * Drives the eWallet top-up screen: onCreate builds the presenter and event bus from a Dagger
 * component, onCreateView binds views and wires the amount input, and the remaining methods are
 * view callbacks the presenter calls to show notices, failures, a timeout, a 3DS prompt or the
 * result screen. Amounts reach the presenter through updateInputAmount, whether typed or picked
 * from the preset grid. Source-of-funds choices come from the choose view or the selector dialog,
 * and both end in updateSofSelection. clickPayNow writes three flags on the presenter
 * (isTopUpInProgress, isAmountValid, isKycVerified), and requestTopUp reads those same flags.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnGlobalLayoutListener
import com.thoughtworks.ezlink.base.views.ConfirmPaymentDialog
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.TopUpResultActivity
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofChooseView
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorFragment
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorOption
import com.thoughtworks.ezlink.workflows.main.sof.choose.OnClickSOFListener
import timber.log.Timber

/**
 * Screen for topping up the eWallet from a source of funds.
 */
class EWalletTopUpFragment : Fragment(), EWalletTopUpContract.View,
    SofSelectorFragment.Callback {

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.balance)
    @JvmField
    var eWalletBalanceTV: TextView? = null

    @BindView(R.id.ed_input_amount)
    @JvmField
    var inputAmountED: AppCompatEditText? = null

    @BindView(R.id.input_tips)
    @JvmField
    var inputTips: TextView? = null

    @BindView(R.id.pay_now)
    @JvmField
    var payNowButton: TextView? = null

    @BindView(R.id.ewallet_amount_recycler_view)
    @JvmField
    var amountRV: RecyclerView? = null

    @BindView(R.id.retry_page)
    @JvmField
    var retryPage: View? = null

    @BindView(R.id.scroll_view)
    @JvmField
    var scrollView: ScrollView? = null

    @BindView(R.id.sof_choose_view)
    @JvmField
    var sofChooseView: SofChooseView? = null

    var unbinder: Unbinder? = null

    /**
     * Set from the Dagger component in onCreate. Most methods cast it to EWalletTopUpPresenter, so
     * any other Presenter implementation would fail with a ClassCastException.
     */
    var presenter: EWalletTopUpContract.Presenter? = null

    var amountAdapter: EWalletTopUpAmountAdapter? = null

    var eventBus: EventBus? = null

    lateinit var firebaseHelper: FirebaseHelper

    var userProfileDataSource: UserProfileDataSource? = null

    var globalLayoutListener: OnGlobalLayoutListener? = null

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created. Any returning activity, whatever its result code, makes the
     * presenter reload through onStart.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter!!.onStart()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without arguments. The entity is
        // handed to the module, and the presenter later exposes it as ewalletEntity.
        val ewalletEntity =
            requireArguments().getParcelable<EWalletEntity>("extra_ewallet_entity")

        val fireBaseHelper = (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper

        DaggerEWalletTopUpComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .eWalletTopUpModule(EWalletTopUpModule(this,
                ewalletEntity,
                fireBaseHelper)).build().also {
                presenter = it.eWalletPresenter
                eventBus = it.eventBus
            }

        firebaseHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper

        // Tapping a preset writes its amount into the edit text, which fires the text callback
        // below, so presets and typed amounts reach the presenter by the same path.
        amountAdapter = EWalletTopUpAmountAdapter(requireContext()) { amount ->
            inputAmountED?.setText(amount.amount.toString())
        }

        userProfileDataSource = (requireContext().applicationContext as TalriTixApplication).appComponent.userProfileDataSource
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ewallet_top_up_new, container, false)
        unbinder = ButterKnife.bind(this, view)
        this.toolbar.let {
            (requireActivity() as AppCompatActivity).setSupportActionBar(it)
            it!!.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        val columnCount = 4
        val layoutManager = GridLayoutManager(context, columnCount)
        this.amountRV?.layoutManager = layoutManager
        this.amountRV?.adapter = amountAdapter
        // Scrolls the form to its bottom whenever the listener fires. It is removed in
        // onDestroyView so it does not outlive this view.
        this.globalLayoutListener = OnGlobalLayoutListener(requireActivity()) {
            scrollView?.fullScroll(View.FOCUS_DOWN)
        }
        // Called on each view creation, so recreating the view reloads the presenter's data.
        presenter!!.onStart()
        resetAmountHint()
        // Forwards every change of the text to the presenter as a raw string. Any parsing happens
        // in the presenter.
        UiUtils.addTextChangedCallback(inputAmountED) { text ->
            (presenter as EWalletTopUpPresenter).updateInputAmount(text.toString())
        }
        inputAmountED!!.setOnClickListener { inputAmountED!!.isCursorVisible = true }
        // On gaining focus, the cursor moves to the end of the current text (position 0 when the
        // field is empty).
        UiUtils.setFocusChangeCallbacks(inputAmountED, {
            inputAmountED?.setSelection(inputAmountED?.text?.length ?: 0)
        }, null)
        // Activated accounts may enter four-digit amounts, others three.
        val length =
            if ((presenter as EWalletTopUpPresenter).ewalletEntity?.pbaStatus !=
                "ACTIVATED"
            ) 3 else 4
        // This replaces every earlier filter on the field. With length 3 the largest value that
        // can be entered is 999.
        inputAmountED!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        inputAmountED!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each keystroke restores the neutral hint, so an error left by clickPayNow disappears
            // as soon as the amount is edited.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                resetAmountHint()
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                // Strips one leading zero per pass. The edit re-enters this watcher, so "007"
                // becomes "07" and then "7", while a lone "0" is kept.
                if (str.length > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "")
                }
            }
        })
        return view
    }

    override fun onDestroyView() {
        // The presenter is stopped first, then the layout listener is detached from the content
        // view it was registered on, and only after super does unbind clear the bound views.
        presenter!!.onDestroy()
        val listener = globalLayoutListener!!
        listener.contentView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sofChooseView!!.setTips(
                "")
        // Direct picks in the view and picks from the selector dialog both end in
        // presenter.updateSofSelection.
        sofChooseView!!.setOnClickSofListener(object : OnClickSOFListener {
            override fun onSofSelected(sofItem: SofModel) {
                presenter!!.updateSofSelection(sofItem)
            }

            override fun onSelectSofClick() {
                val presenterImpl = presenter!! as EWalletTopUpPresenter
                val sofList = presenterImpl.sofSourceManager.allSofs
                // Shown in the child fragment manager with every source the presenter knows. A
                // choice comes back through onSofSelected below.
                SofSelectorFragment.newInstance(SofSelectorOption(0, sofList, false))
                    .show(childFragmentManager, null)
            }

            override fun onAddBankCardClick() {
                openAddBankCard()
            }
        })

    }

    fun openAddBankCard() {
        requireActivity().let {
            SwitchToSPLActivity.launch(it, "ADD_BANK_CARD")
        }
    }

    fun showNotice(msg: String?) {
        // Each of the notice, error, failure and timeout paths resets the success top-up count
        // with true before showing anything.
        userProfileDataSource!!.resetSuccessTopUpCount(true)
        val containerView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // A null message is shown as an empty string instead of failing.
        NotificationBarsView.showMessagesWithDismiss(parent = containerView!!, messages = arrayOf(msg.orEmpty()))
    }

    fun showErrorNotice(msg: String) {
        userProfileDataSource!!.resetSuccessTopUpCount(true)
        val containerView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showMessagesWithDismiss(parent = containerView!!, messages = arrayOf(msg), layoutRes = NotificationBarsView.errorLayoutRes)
    }

    override fun onSofSelected(sofModel: SofModel) {
        presenter!!.updateSofSelection(sofModel)
    }

    @OnClick(R.id.pay_now)
    fun clickPayNow() {
        val presenterImpl = this.presenter!! as EWalletTopUpPresenter
        val amount = presenterImpl.selectedAmount
        // Worked example for an account whose kycLevel is not "Pr": amount 20 gives 2000 cents,
        // and an actualBalance of 45000 gives 47000, which stays within 50000. An actualBalance of
        // 49500 would give 51500 and fail the limit.
        val amountInCents = amount?.amount?.times(100)
        val ewalletEntity = presenterImpl.ewalletEntity
        val balanceAfterTopUpInCents = amountInCents?.let {
            ewalletEntity?.actualBalance?.plus(it) }

        // Limits are in cents: "Pr" accounts may hold up to $5000, others up to $500.
        if (balanceAfterTopUpInCents != null) {
            presenterImpl.isTopUpInProgress =
                balanceAfterTopUpInCents <= (if (presenterImpl.kycLevel == "Pr") 5000 else 500) * 100
        }
        // If either value is null, the flag is left as the presenter last held it and is not
        // recomputed.
        if (amountInCents != null) {
            presenterImpl.isAmountValid = amountInCents >= 1000
        }
        if (balanceAfterTopUpInCents != null) {
            // A negative actualBalance makes this fail. For example, -1500 plus a 1000-cent top-up
            // gives -500, which leads to the outstanding-balance message.
            presenterImpl.isKycVerified = balanceAfterTopUpInCents >= 0
        }

        val isPKycVerified = presenterImpl.kycLevel == "Pr"

        val isTopUpWithinLimit = presenterImpl.isTopUpInProgress

        val amountValid = presenterImpl.isAmountValid

        val kycVerified = presenterImpl.isKycVerified

        // The first matching branch wins, so limit errors take precedence over the minimum and
        // then the outstanding-balance check. The message is updated only when the tips view is
        // visible, but the dialog check below runs either way.
        if (inputTips?.visibility == View.VISIBLE) {
            when {
                !isPKycVerified && !isTopUpWithinLimit -> {
                    inputTips!!.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                    inputTips!!.text = "Your balance cannot exceed $500"
                }
                isPKycVerified && !isTopUpWithinLimit -> {
                    inputTips!!.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                    inputTips!!.text = "Your balance cannot exceed $5000"
                }
                !amountValid -> {
                    inputTips!!.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                    inputTips!!.text = "Minimum top-up amount is $10"
                }
                !kycVerified -> {
                    inputTips!!.setTextColor(resources.getColor(R.color.palette_hint_emergency))
                    inputTips!!.text = "Min. top-up amount must cover for the outstanding balance"
                }
                else -> {
                    inputTips!!.setTextColor(resources.getColor(R.color.palette_secondary_light))
                    inputTips!!.text = "Minimum top-up amount is $10"
                }
            }
        }
        // The confirmation dialog opens only when all three flags pass. Otherwise only the tip
        // text changes.
        if (isTopUpWithinLimit && amountValid && kycVerified) {
            val availableBalanceInDollar = ewalletEntity?.availableBalanceInDollar
            val totalYourTopUpAmount = "" + presenterImpl.selectedAmount?.amount
            UiUtils.hideSoftInput(requireContext(), this.view)
            val title = getString(R.string.confirm_top_up_title)
            val confirmText = getString(R.string.confirm_top_up)

            // The dialog takes its title, button text, top-up amount and current balance from
            // these bundle keys. availableBalanceInDollar!! throws if the entity or its balance is
            // null.
            ConfirmPaymentDialog()
                    .apply {arguments = bundleOf(
                            "ConfirmPaymentDialog.title.key" to title,
                            "ConfirmPaymentDialog.button.text.key" to confirmText,
                            "ConfirmPaymentDialog.button.top.up.text.key" to totalYourTopUpAmount,
                            "ConfirmPaymentDialog.button.current.amount.text.key" to availableBalanceInDollar!!) }.show(childFragmentManager,
                            "ConfirmPaymentDialog.tag")
        }
    }

    fun resetAmountHint() {
        inputTips!!.setTextColor(resources.getColor(R.color.palette_secondary_light))
        inputTips!!.text = resources.getString(R.string.label_amount)
    }

    fun setProgressVisible(visible: Boolean) {
        UiUtils.setProgressVisible(activity, visible)
    }

    @OnClick(R.id.retry_page)
    fun clickRetry() {
        presenter!!.retry()
    }

    /**
     * OK passes the redirect URL to the choose view to continue verification, and Cancel only
     * dismisses the dialog. Tapping outside is disabled, so the user must pick one of the two.
     */
    fun show3DSVerificationDialog(redirectUrl: Uri) {
        firebaseHelper.logSimpleEvent("Stripe_3DS_verification_popup")
        val alert = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.stripe_otp_title)
            setMessage(R.string.stripe_otp_message)
            setPositiveButton(android.R.string.ok) { _, _ ->
                sofChooseView!!.launchStripe(redirectUrl)
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create()
        alert.setCanceledOnTouchOutside(false)
        // Dialog buttons exist only once the dialog is shown, so the negative button is recoloured
        // in the show listener.
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(resources.getColor(R.color.palette_secondary_light))
        }
        alert.show()
    }

    fun openTopUpResult(resStr: String?) {
        UiUtils.hideSoftInput(requireContext(), this.view)
        if (requireActivity() != null) {
            with(requireActivity()) {
                val intent = Intent(this, TopUpResultActivity::class.java)
                // resStr!! throws if the presenter passes null. The host activity is finished
                // after starting the result screen, so Back does not return to this form.
                intent.putExtra("TopUpResultActivity.key", resStr!!)
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    fun handleStripeRedirect(url: Uri) {
        val presenterImpl = presenter!! as EWalletTopUpPresenter
        // Only the payment_intent_client_secret query parameter is used. When it is absent, the
        // redirect is logged and nothing else happens.
        val clientSecret = url.getQueryParameter("payment_intent_client_secret")
        if (clientSecret == null) {
            Timber.d("Client secret is null in Stripe callback: %s", url.toString())
        } else {
            presenterImpl.handleStripeAuthResult(clientSecret)
        }
    }

    fun showPaymentFailed(msg: String?) {
        userProfileDataSource!!.resetSuccessTopUpCount(true)
        val dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.payment_failed)
            setMessage(msg)
            setPositiveButton(R.string.ok, null)
            setCancelable(true)
        }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun requestTopUp() {
        val presenterImpl = presenter!! as EWalletTopUpPresenter
        val isTopUpWithinLimit = presenterImpl.isTopUpInProgress
        // Acts on the flags clickPayNow last wrote. The feature toggle chooses between the
        // extension's V2 request, which is skipped if extension is null, and the presenter's own
        // requestTopUp path.
        if (isTopUpWithinLimit && presenterImpl.isAmountValid && presenterImpl.isKycVerified) {
            val userProfileDataSource = presenterImpl.userProfileDataSource
            if (FeatureToggleUtils.isNewTopUpFlowEnabled()) {
                presenterImpl.extension?.requestTopUpMixV2(userProfileDataSource)
            } else {
                presenterImpl.requestTopUpMix()
            }
        } else if (!isTopUpWithinLimit) {
            // Only the balance-limit failure gets a dialog. If the amount is invalid or the
            // outstanding balance is not covered, this method does nothing.
            val dialog = AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.maximum_balance_exceeded)
                setMessage(R.string.oops_you_can_only_hold_up)
                setPositiveButton(R.string.ok, null)
                setCancelable(true)
            }.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    fun showTimeout() {
        userProfileDataSource!!.resetSuccessTopUpCount(true)
        // The activity is finished before the event is posted, so whatever observes the bus
        // subject shows the timeout notice after this screen closes.
        requireActivity().finish()
        val event = NoticedEvent(getString(R.string.timeout_when_digital_wallet_popup_or_pay),
            NoticedEvent.Type.COMMON)
        eventBus!!.subject.onNext(event)
    }
}
