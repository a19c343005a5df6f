/*
 * Drives the prepaid card detail screen from MastercardDetailViewModel. onCreate takes its
 * collaborators from the app component and wires the toolbar and eight click targets. It
 * re-renders the card whenever the card or its state changes, and loadCard's result toggles the
 * progress indicator. Revealing or unlocking needs either a fingerprint through
 * BiometricAuthFragment or a typed PIN through InputPinCodeDialog; both end in verifyPin, whose
 * success passes through onAuthorised to unlockPbaCard or markCardShown. Lock results and Google
 * Pay details come back through handleLockPbaCardResult and handleTavDetails, and pinDialog holds
 * the open PIN dialog so each path can close it or show errors in it.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.TavDetailsResponse
import com.thoughtworks.ezlink.models.payment.PbaLockUnlockResponse
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * The prepaid card: number, expiry and security code stay masked until the payment PIN or a
 * fingerprint reveals them; they can be copied, the card locked or unlocked, and added to Google Pay.
 */
class MastercardDetailActivity : BaseActivity(), BiometricAuthFragment.Callback, InputPinCodeDialog.Callback {

    /**
     * ViewModelProvider returns the same instance across configuration changes, so cardState and
     * card survive rotation.
     */
    val viewModel: MastercardDetailViewModel by lazy {
        ViewModelProvider(this, MastercardDetailViewModelFactory(this)).get(MastercardDetailViewModel::class.java)
    }
    lateinit var accountUtil: AccountUtil
    lateinit var firebaseHelper: FirebaseHelper
    private lateinit var dataSource: DataSource
    val dateText = lazy { findViewById<View>(R.id.mastercard_expiry) }
    val securityCodeText = lazy { findViewById<View>(R.id.mastercard_security_code) }
    /**
     * Non-null only while a dialog opened by showPinInputDialog is up; verifyPin's error path uses
     * it to choose between that dialog and a snackbar.
     */
    private var pinDialog: InputPinCodeDialog? = null
    /** Set by a PIN asked for while unlocking: the card's details show once it is unlocked. */
    private var redirectToCardDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mastercard_detail)
        val component = (applicationContext as TalriTixApplication).appComponent
        accountUtil = component.accountUtil()
        firebaseHelper = component.firebaseHelper()
        dataSource = component.dataSource()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        CLICK_IDS.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener(MastercardDetailClickListener(this, index))
        }
        // Both observers call showCard because either value can change first; showCard waits until
        // a card exists.
        viewModel.cardState.observe(this) { showCard() }
        viewModel.card.observe(this) { showCard() }
        // loadCard returns a fresh LiveData on each call, and observing it here starts the
        // request; Loading shows progress and any other result hides it.
        viewModel.loadCard().observe(this) { result ->
            UiUtils.setProgressVisible(this, result is Result.Loading)
            if (result is Result.Error) ErrorUtils.handleError(result.throwable, MastercardActionHandler(this, 1)::apply)
        }
    }

    private fun showCard() {
        // Nothing renders until loadCard stores a card; only VISIBLE unmasks, so HIDE and LOCKED
        // both show the masked form.
        val card = viewModel.card.value ?: return
        val state = viewModel.cardState.value
        val visible = state == CardState.VISIBLE
        findViewById<TextView>(R.id.mastercard_name).text = card.name
        // The masked form keeps the last four digits: "5399 1234 5678 9012" becomes "•••• ••••
        // •••• 9012".
        findViewById<TextView>(R.id.mastercard_number).text =
            if (visible) card.cardNumber else "•••• •••• •••• " + card.cardNumber.takeLast(4)
        (dateText.value as TextView).text = if (visible) card.expiry else "••/••"
        (securityCodeText.value as TextView).text = if (visible) card.securityCode else "•••"
        findViewById<TextView>(R.id.mastercard_show_hide)
            .setText(if (visible) R.string.mastercard_hide_details else R.string.mastercard_show_details)
        findViewById<TextView>(R.id.mastercard_lock)
            .setText(if (state == CardState.LOCKED) R.string.mastercard_card_locked else R.string.lock_card)
    }

    fun presenter(): MastercardDetailViewModel = viewModel

    fun showLockedCardDialog() {
        CustomDialog.Builder(this).apply {
            setTitle(R.string.mastercard_card_locked)
            setMessage(R.string.mastercard_unlock_message)
            setPositiveButton(R.string.mastercard_unlock, MastercardDetailDialogListener(this@MastercardDetailActivity, 2))
            setNegativeButton(R.string.cancel, null)
        }.build().show()
    }

    fun showBiometricAuthFragment() {
        // callback is set before the fragment is added, so onAuthFinish receives its outcome.
        val fragment = BiometricAuthFragment().apply { callback = this@MastercardDetailActivity }
        UiUtils.addFragmentToBackStack(supportFragmentManager, fragment, android.R.id.content, "BiometricAuthFragment")
    }

    fun showPinInputDialog(needRedirectToPbaCardDetail: Boolean) {
        // Kept for handleLockPbaCardResult: true means the details are revealed once an unlock
        // succeeds.
        redirectToCardDetail = needRedirectToPbaCardDetail
        pinDialog = InputPinCodeDialog(this, this).also { it.show() }
    }

    /** A fingerprint-released PIN is checked like a typed one; "" asks for it; null was a cancel. */
    override fun onAuthFinish(token: String?) {
        when {
            token == null -> Unit
            // The redirect flag is true only when the card is LOCKED, so an unlock reached through
            // this path also reveals the details afterwards.
            token.isEmpty() -> showPinInputDialog(viewModel.cardState.value == CardState.LOCKED)
            else -> verifyPin(token)
        }
    }

    override fun onPinEntered(pin: String?) {
        // A null PIN is ignored, and this method leaves the dialog as it is.
        pin?.let { verifyPin(it) }
    }

    override fun onForgotPin() {
        // The dialog is closed before opening ResetPinFormActivity, so it is not still showing on
        // return.
        pinDialog?.dismiss()
        pinDialog = null
        startActivity(Intent(this, ResetPinFormActivity::class.java))
    }

    override fun onPinCancelled() {
        pinDialog?.dismiss()
        pinDialog = null
    }

    private fun verifyPin(pin: String) {
        lifecycleScope.launch {
            UiUtils.setProgressVisible(this@MastercardDetailActivity, true)
            try {
                dataSource.verifyPin(pin).await()
                pinDialog?.dismiss()
                pinDialog = null
                onAuthorised()
            } catch (e: Exception) {
                // With a PIN dialog open, the message shows inside it so the user can retry. After
                // a fingerprint token no dialog exists, so the safe call yields null and the
                // snackbar shows instead.
                ErrorUtils.handleError(e) { message -> pinDialog?.showError(message) ?: showUnlockError(message) }
            }
            // This runs after both the success branch and the caught-failure branch.
            UiUtils.setProgressVisible(this@MastercardDetailActivity, false)
        }
    }

    /** After the PIN: a pending sign-up bonus notice comes first, then the unlock or the reveal. */
    private fun onAuthorised() {
        // The action is decided before any dialog appears, so the bonus dialog's buttons carry the
        // choice made at this moment.
        val unlock = viewModel.cardState.value == CardState.LOCKED
        if (!viewModel.isSignupBonusPending()) {
            if (unlock) unlockPbaCard() else markCardShown()
            return
        }
        CustomDialog.Builder(this).apply {
            setTitle(R.string.mastercard_bonus_title)
            setMessage(R.string.mastercard_bonus_message)
            setPositiveButton(R.string.ok, com.alipay.iap.android.loglite.m5.SignupBonusDialogClickListener(this@MastercardDetailActivity, unlock))
            setNegativeButton(R.string.cancel, com.alipay.iap.android.loglite.m5.SignupBonusDialogClickListener(unlock, this@MastercardDetailActivity))
            cancelable = false
        }.build().show()
    }

    fun unlockPbaCard() {
        // Observing the new LiveData starts the request, and each emitted result goes to
        // handleLockPbaCardResult.
        viewModel.unlockPbaCard().observe(this) { handleLockPbaCardResult(it) }
    }

    fun markCardShown() {
        firebaseHelper.logSimpleEvent("pbw_card_details_viewed")
        // Setting VISIBLE fires the cardState observer, which re-renders with the full number,
        // expiry and code.
        viewModel.cardState.value = CardState.VISIBLE
    }

    fun handleLockPbaCardResult(result: Result<PbaLockUnlockResponse>) {
        UiUtils.setProgressVisible(this, result is Result.Loading)
        when (result) {
            is Result.Success -> if (redirectToCardDetail && viewModel.cardState.value == CardState.HIDE) {
                // The flag is cleared first, so a later lock or unlock result cannot reveal the
                // details again.
                redirectToCardDetail = false
                markCardShown()
            }
            is Result.Error -> ErrorUtils.handleError(result.throwable, MastercardActionHandler(this, 1)::apply)
            Result.Loading -> Unit
        }
    }

    /** The server's details go to the Google Pay hand-off page with the push-provisioning request. */
    fun handleTavDetails(result: Result<TavDetailsResponse>) {
        UiUtils.setProgressVisible(this, result is Result.Loading)
        when (result) {
            is Result.Success -> startActivity(
                Intent(this, TapAndPayActivity::class.java).putExtras(viewModel.pushTokenizeRequest(result.data)))
            is Result.Error -> ErrorUtils.handleError(result.throwable, MastercardActionHandler(this, 1)::apply)
            Result.Loading -> Unit
        }
    }

    fun copyToClipboard(text: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(getString(R.string.mastercard_detail_title), text))
        Toast.makeText(this, R.string.mastercard_copied, Toast.LENGTH_SHORT).show()
    }

    fun showUnlockError(message: String) {
        CustomSnackbar.showMessage(findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_common, message)
    }

    companion object {
        /** In MastercardDetailClickListener's id order. */
        private val CLICK_IDS = listOf(
            R.id.mastercard_tap_and_pay, R.id.mastercard_add_to_gpay, R.id.mastercard_card_face,
            R.id.mastercard_show_hide, R.id.mastercard_copy_number, R.id.mastercard_copy_expiry,
            R.id.mastercard_copy_code, R.id.mastercard_lock,
        )
    }
}
