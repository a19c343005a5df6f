/*
 * The "arg_setup_card_type" extra chooses one of two presenters, and both receive the same
 * ApplyEZReloadRequest holding the card's CAN. The activity loads the source-of-funds list itself
 * and feeds the choice to onSofSelected, which writes sofId into that request. Confirm calls
 * presenter.onComplete, and the presenter reports back through the View methods and the public
 * helpers here. 3-D Secure first asks in a dialog and only opens the web view if the user accepts.
 * A concession success stores the ARN via showSuccess, and openResult or finishFlow then shows it
 * and returns RESULT_OK.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.IAtuAmountInterface
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.ShowARNActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionSetupAtuPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.interfaces.IKycSetupAtu
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Sets up auto top-up of the card passed in ("arg_card_entity") from a source of funds; on success
 * the ARN is shown and RESULT_OK goes back to the caller.
 */
class KycSetupATUActivity : BaseActivity(), KycSetupATUContract.View, IAtuAmountInterface {
    /** The bank's 3-D Secure page; its "uri" result goes to presenter.handleStripeCallback. */
    val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 12))

    /**
     * Set in onCreate before anything else uses it; onDestroy relies on it being initialised.
     */
    lateinit var presenter: KycSetupATUContract.Presenter
    /**
     * Filled by showSuccess and read by openResult; a null value is sent on as "".
     */
    @JvmField var arn: String? = null
    private val request = ApplyEZReloadRequest()
    private var card: CardEntity? = null
    private var amount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_setup_atu)
        val component = (applicationContext as TalriTixApplication).appComponent
        card = intent.getParcelableExtra("arg_card_entity")
        request.can = card?.can
        // Compares against the enum constant's name. A missing extra gives null, which never
        // matches, so the KYC presenter is used.
        presenter = if (intent.getStringExtra("arg_setup_card_type") == IKycSetupAtu.AtuCardType.TEMPORARY_CC_CARD.name)
            ConcessionSetupAtuPresenter(this, this, component.dataSource(), component.schedulerProvider(), component.accountUtil(),
                component.sofHelper(), component.userProfileDataSource(), request)
        else KycSetupATUPresenter(this, this, component.dataSource(), component.schedulerProvider(),
            component.sofHelper(), component.userProfileDataSource(), request)
        val confirm = findViewById<Button>(R.id.kyc_atu_confirm)
        // The presenter reads sofId from the shared request, which onSofSelected has already
        // filled.
        confirm.setOnClickListener { presenter.onComplete() }
        lifecycleScope.launch {
            try {
                val list = component.dataSource().getSOFList().await()
                // The primary source is chosen, else the first one, else null, which disables
                // confirm.
                onSofSelected(list.firstOrNull { it.isPrimary } ?: list.firstOrNull())
            } catch (e: Exception) {
                // A failed load shows a fail snackbar and leaves the current source unchanged.
                ErrorUtils.handleError(e) { message -> showMessage(message) }
            }
        }
    }

    override fun onSofSelected(sofEntity: SOFEntity?) {
        // A null source clears sofId, so the request never keeps an earlier source's id.
        request.sofId = sofEntity?.sofId
        findViewById<TextView>(R.id.kyc_atu_sof).text =
            sofEntity?.let { getString(R.string.kyc_atu_sof, it.maskedCardNumber) } ?: getString(R.string.kyc_atu_no_sof)
        findViewById<Button>(R.id.kyc_atu_confirm).isEnabled = sofEntity != null
    }

    override fun setAmount(amount: Int) {
        this.amount = amount
    }

    override fun setLoading(loading: Boolean) = UiUtils.setProgressVisible(this, loading)

    /** Shows the ARN of the new auto top-up; the caller refreshes the card's status on RESULT_OK. */
    fun openResult() {
        startActivity(Intent(this, ShowARNActivity::class.java)
            .putExtra("arg_arn", arn ?: "")
            .putExtra("arg_is_nfc_sim", intent.getBooleanExtra("arg_is_nfc_sim", false)))
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * For example, ["A", "B"] shows one snackbar reading "A\nB".
     */
    fun showMessages(messages: Array<String>) = showMessage(messages.joinToString("\n"))

    fun showErrorMessages(messages: Array<String>) = showMessages(messages)

    /** The concession card's auto top-up is set up: its ARN is kept for the result screen. */
    fun showSuccess(arn: String) {
        // Only stores the ARN; nothing is shown until openResult or finishFlow runs.
        this.arn = arn
    }

    fun finishFlow() = openResult()

    /**
     * Both dialogs take the same path, so either one leads to the same confirm-then-web-view step.
     */
    fun showPreAuthDialog(url: Uri, detailId: Int, titleId: Int, positiveId: Int, negativeId: Int) =
        showSecureWeb(url, detailId, titleId, positiveId, negativeId)

    fun showConfirmDialog(uri: Uri, detailId: Int, titleId: Int, positiveId: Int, negativeId: Int) =
        showSecureWeb(uri, detailId, titleId, positiveId, negativeId)

    private fun showMessage(message: String?) {
        UiUtils.setProgressVisible(this, false)
        // Always uses the fail layout; this activity has no success snackbar.
        CustomSnackbar.showMessage(window.decorView.findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_fail, message)
    }

    /**
     * The title and message ids are ignored; only the progress indicator is shown.
     */
    override fun showLoadingDialog(titleId: Int, messageId: Int) = UiUtils.setProgressVisible(this, true)

    override fun hideLoadingDialog() = UiUtils.setProgressVisible(this, false)

    override fun showFailure() = showMessage(getString(R.string.pre_auth_error))

    /**
     * The title is dropped; only the message text reaches the snackbar.
     */
    override fun showFailure(titleId: Int, messageId: Int) = showMessage(getString(messageId))

    override fun showFailure(titleId: Int, message: String?) = showMessage(message)

    override fun showSecureWeb(uri: Uri, detailId: Int, titleId: Int, positiveId: Int, negativeId: Int) {
        // The web view opens only from the positive button; the null negative listener just
        // dismisses the dialog.
        AlertDialog.Builder(this).setTitle(titleId).setMessage(detailId)
            .setPositiveButton(positiveId) { _, _ ->
                webViewLauncher.launch(Intent(this, WebViewActivity::class.java).putExtra("args_url", uri.toString()))
            }
            .setNegativeButton(negativeId, null).show()
    }

    override fun showError(code: Int, message: String?) = showMessage(message)

    override fun onDestroy() {
        // Stops the presenter's work before the activity is torn down.
        presenter.unsubscribe()
        super.onDestroy()
    }
}
