/*
 * The card's CAN goes into one shared ApplyEZReloadRequest at creation, and a coroutine then loads
 * the source-of-funds list, picks one entry and stores its id in that same request. Confirm hands
 * the request and the chosen source's type to AbtAtuPresenterHelper. The helper answers through
 * the View methods, either opening the 3-D Secure page or ending in showResult. When the bank page
 * returns, checkFareCategory gives its URL and the same request back to the helper. The snackbar,
 * the result and the 3-D Secure paths each hide the progress indicator first.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuResultActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Sets up auto-reload of the card passed in ("arg_card_entity") from the user's primary source of
 * funds; the outcome opens AbtAtuResultActivity.
 */
class AbtAtuSetupActivity : BaseActivity(), AbtAtuSetupContract.View {
    /** The bank's 3-D Secure page; its "uri" result goes to checkFareCategory. */
    val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 10))

    /**
     * One request object serves the whole flow. onCreate fills can, the source-of-funds load fills
     * sofId, and both applyAbtAtu and handleStripeAuthResult receive this same instance.
     */
    private val request = ApplyEZReloadRequest()
    /**
     * Null when "arg_card_entity" is missing; request.can is then null too, and the result screen
     * receives a null card.
     */
    private var card: CardEntity? = null
    /**
     * Null until the list loads, and stays null after an empty list or a failed load; confirm
     * clicks are ignored while it is null.
     */
    private var sof: SOFEntity? = null
    /**
     * Assigned in onCreate before any click or web-view result can arrive; confirm and
     * checkFareCategory both depend on it.
     */
    private lateinit var helper: AbtAtuPresenterHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abt_atu_form)
        val app = applicationContext as TalriTixApplication
        val component = app.appComponent
        card = intent.getParcelableExtra("arg_card_entity")
        request.can = card?.can
        // The activity is passed twice; only the presenter's presenterHelper is kept, and the
        // presenter itself is not stored.
        helper = AbtAtuSetupPresenter(this, component.dataSource(), component.schedulerProvider(), component.sofHelper(),
            request, component.userProfileDataSource(), this).presenterHelper
        val confirm = findViewById<Button>(R.id.abt_atu_confirm)
        confirm.setOnClickListener {
            // Guards against a click before the list has loaded or when the user has no source of
            // funds.
            val chosen = sof ?: return@setOnClickListener
            UiUtils.setProgressVisible(this, true)
            // The request already carries sofId; the source's type is passed alongside it.
            helper.applyAbtAtu(component.dataSource(), request, chosen.getSofType())
        }
        lifecycleScope.launch {
            try {
                val list = component.dataSource().getSOFList().await()
                // For example, [A, B (primary)] picks B, [A, C] with no primary picks A, and an
                // empty list gives null, which shows the no-source text.
                sof = list.firstOrNull { it.isPrimary } ?: list.firstOrNull()
                request.sofId = sof?.sofId
                findViewById<TextView>(R.id.abt_atu_sof).text = sof?.let { getString(R.string.abt_atu_sof, it.maskedCardNumber) }
                    ?: getString(R.string.abt_atu_no_sof)
                // With no source there is nothing to apply, so confirm is disabled.
                confirm.isEnabled = sof != null
            } catch (e: Exception) {
                // The load failed, so sof stays null and the guard in the click listener keeps
                // confirm inert.
                ErrorUtils.handleError(e) { message -> showMessage(message, false) }
            }
        }
    }

    /** The 3-D Secure page returned: its result URL settles the payment intent. */
    fun checkFareCategory(uri: Uri) {
        UiUtils.setProgressVisible(this, true)
        // accountUtil is fetched here from the component because onCreate's local component is out
        // of scope.
        helper.handleStripeAuthResult(uri.toString(), request, (applicationContext as TalriTixApplication).appComponent.accountUtil())
    }

    fun showMessage(message: String?, success: Boolean) {
        UiUtils.setProgressVisible(this, false)
        CustomSnackbar.showMessage(
            window.decorView.findViewById<ViewGroup>(android.R.id.content),
            if (success) R.layout.snackbar_success else R.layout.snackbar_fail,
            message
        )
    }

    override fun showSuccess() = showResult(true, null)

    /**
     * For example, messages ["A", "B"] give "A\nB"; null messages with a messageId give that
     * string; if both are null, the message is null.
     */
    override fun showFailure(messages: Array<String>?, messageId: Int?) =
        showResult(false, messages?.joinToString("\n") ?: messageId?.let { getString(it) })

    override fun openAuthorizationUrl(authorizationUrl: Uri) {
        UiUtils.setProgressVisible(this, false)
        // The spinner is hidden before leaving for the web view, which receives the URL as the
        // "args_url" string extra.
        webViewLauncher.launch(Intent(this, WebViewActivity::class.java).putExtra("args_url", authorizationUrl.toString()))
    }

    override fun showError(code: Int, message: String?) = showMessage(message, false)

    /**
     * goToResultPage and showApplySuccess both end as a success with no message; showErrorPage and
     * showApplyResult pass their result flag through unchanged.
     */
    fun goToResultPage() = showSuccess()

    fun showApplySuccess() = showSuccess()

    fun onPaymentSecure(authorizationUrl: Uri) = openAuthorizationUrl(authorizationUrl)

    fun showErrorPage(message: String?, result: Boolean) = showResult(result, message)

    fun showApplyResult(message: String?, result: Boolean) = showResult(result, message)

    private fun showResult(result: Boolean, message: String?) {
        UiUtils.setProgressVisible(this, false)
        startActivity(
            Intent(this, AbtAtuResultActivity::class.java)
                .putExtra("arg_result", result)
                .putExtra("arg_card_entity", card)
                .putExtra("arg_message", message)
        )
        // finish removes the form from the back stack, so Back from the result screen does not
        // return here.
        finish()
    }
}
