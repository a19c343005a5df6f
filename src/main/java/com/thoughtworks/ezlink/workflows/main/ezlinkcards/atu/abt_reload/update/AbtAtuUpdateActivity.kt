/*
 * Unlike the setup screen, the presenter is kept here: confirm reads the chosen source from
 * presenter.sofEntity and passes the whole entity to helper.updateAbtAtu. The chosen source
 * reaches the screen through showSof. The same ApplyEZReloadRequest, carrying the card's CAN, goes
 * to both the update call and the 3-D Secure follow-up in checkFareCategory. Errors become a fail
 * snackbar and leave the form open. Success and failure results replace this screen with
 * AbtAtuResultActivity, marked as coming from an update.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuResultActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Moves the auto-reload of the card passed in ("arg_card_entity") to the user's primary source of
 * funds; the outcome opens AbtAtuResultActivity, which keeps "arg_amount" and "arg_trigger" for a retry.
 */
class AbtAtuUpdateActivity : BaseActivity(), AbtAtuUpdateContract.View {
    /** The bank's 3-D Secure page; its "uri" result goes to checkFareCategory. */
    val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 11))

    /**
     * Shared by updateAbtAtu and handleStripeAuthResult, so the auth step sees the same CAN.
     */
    private val request = ApplyEZReloadRequest()
    private var card: CardEntity? = null
    /**
     * Kept because the confirm click reads presenter.sofEntity.
     */
    private lateinit var presenter: AbtAtuUpdatePresenter
    /**
     * Taken from the presenter right after it is built, before any click or web-view result can
     * use it.
     */
    private lateinit var helper: AbtAtuPresenterHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abt_atu_form)
        val app = applicationContext as TalriTixApplication
        val component = app.appComponent
        card = intent.getParcelableExtra("arg_card_entity")
        request.can = card?.can
        presenter = AbtAtuUpdatePresenter(this, component.dataSource(), component.schedulerProvider(), component.sofHelper(),
            component.accountUtil(), component.userProfileDataSource(), request, this)
        helper = presenter.presenterHelper
        findViewById<Button>(R.id.abt_atu_confirm).setOnClickListener {
            // Does nothing until the presenter holds a source of funds.
            val chosen = presenter.sofEntity ?: return@setOnClickListener
            UiUtils.setProgressVisible(this, true)
            helper.updateAbtAtu(component.dataSource(), request, chosen, component.accountUtil())
        }
        // Called last, after the views and the click listener exist.
        presenter.start()
    }

    /** The source of funds the reload moves to (start() picked it), or that there is none. */
    fun showSof(sof: SOFEntity?) {
        findViewById<TextView>(R.id.abt_atu_sof).text = sof?.let { getString(R.string.abt_atu_sof, it.maskedCardNumber) }
            ?: getString(R.string.abt_atu_no_sof)
        // Confirm is enabled only when there is a source to move the reload to.
        findViewById<Button>(R.id.abt_atu_confirm).isEnabled = sof != null
    }

    /** The 3-D Secure page returned: its result URL settles the payment intent. */
    fun checkFareCategory(uri: Uri) {
        UiUtils.setProgressVisible(this, true)
        helper.handleStripeAuthResult(uri.toString(), request, (applicationContext as TalriTixApplication).appComponent.accountUtil())
    }

    fun showErrorNotice(message: String?, success: Boolean) {
        UiUtils.setProgressVisible(this, false)
        CustomSnackbar.showMessage(
            window.decorView.findViewById<ViewGroup>(android.R.id.content),
            if (success) R.layout.snackbar_success else R.layout.snackbar_fail,
            message
        )
    }

    override fun showSuccess() = showResult(true, null)

    override fun showFailure(messages: Array<String>?, messageId: Int?) =
        showResult(false, messages?.joinToString("\n") ?: messageId?.let { getString(it) })

    override fun openAuthorizationUrl(authorizationUrl: Uri) {
        UiUtils.setProgressVisible(this, false)
        webViewLauncher.launch(Intent(this, WebViewActivity::class.java).putExtra("args_url", authorizationUrl.toString()))
    }

    /**
     * ErrorUtils turns the throwable into a message. The snackbar keeps the user on the form to
     * retry, unlike showResult, which closes it.
     */
    override fun showError(error: Throwable) = ErrorUtils.handleError(error) { message -> showErrorNotice(message, false) }

    fun showUpdateSuccess() = showSuccess()

    fun showErrorMessage(message: String?, result: Boolean) = showResult(result, message)

    private fun showResult(result: Boolean, message: String?) {
        UiUtils.setProgressVisible(this, false)
        startActivity(
            Intent(this, AbtAtuResultActivity::class.java)
                .putExtra("arg_result", result)
                .putExtra("arg_card_entity", card)
                .putExtra("arg_message", message)
                .putExtra("arg_is_from_update", true)
                .putExtra("arg_amount", intent.getIntExtra("arg_amount", 0) * 100)
                .putExtra("arg_trigger", intent.getBooleanExtra("arg_trigger", false))
        )
        // Closes the form so Back from the result screen skips it.
        finish()
    }
}
