/*
 * RedemptionCodeObserver drives RedemptionCodeActivity from four streams, chosen by tag. Tag 0
 * toggles progress, and tag 1 turns an error Pair into a snackbar message. Tag 2 shows a success
 * dialog for a RedemptionCodeResponse. Any other tag opens the wallet detail page for a list of
 * EWalletEntity. The dialog is stored in the activity's dialog field, and the activity handles its
 * button click. The value must match the tag's expected type, or the cast throws.
 */
package com.alipay.iap.android.loglite.focus

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alipay.iap.android.loglite.callbacks.DismissHandler
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.reward.RedemptionCodeResponse
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity

class RedemptionCodeObserver(private val context: RedemptionCodeActivity, private val tag: Int):Observer<Any?> {
    /**
     * This is the index of the wallet handed to the detail page, which is always the first.
     */
    private val DEFAULT_INDEX = 0
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> {
                showProgress(value as Boolean)
            }

            1 ->{
                handleError(value as Pair<*, *>)
            }

            2 -> {
                showRedemptionSuccessDialog(value as RedemptionCodeResponse)
            }

            else -> {
                launchToEWalletDetailPage(value as List<EWalletEntity>)
            }

        }
    }

    private fun showProgress(showProgress: Boolean) {
        UiUtils.setProgressVisible(context, showProgress)
    }

    private fun handleError(stringPair: Pair<*, *>) {
        // The message is picked in order. Being offline gives the connectivity message, and an
        // empty second element gives system_error. Otherwise the second element itself is used, so
        // it must be a String. For example, online with Pair(x, "") shows system_error.
        val errorMessage: String = if (!NetworkUtils.isNetworkAvailable(context)) {
            context.getString(R.string.internet_connectivity_unstable)
        } else if ((stringPair.second as CharSequence).length == 0) {
            context.getString(R.string.system_error)
        } else {
            stringPair.second as String
        }
        // The snackbar is attached to the activity's root content view.
        CustomSnackbar.showMessage(
            context.window.decorView.findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_common, errorMessage
        )
    }

    private fun showRedemptionSuccessDialog(redemptionCodeResponse: RedemptionCodeResponse) {
        // clear focus for edittext
        context.binding.codeInputLayout.clearFocus()
        // hide keyboard
        UiUtils.hideSoftInput(
            context.applicationContext, context.binding.codeInputLayout
        )

        // A null cashback becomes an empty string, so the formatted text never shows "null".
        val cashBackAmount =
            redemptionCodeResponse.cashBackAmount ?: ""
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so its root layout params are dropped, and the
        // width is set on the window below instead.
        val view: View = inflater.inflate(R.layout.dialog_redemption_code_success, null)
        // Each success replaces the activity's dialog reference with a new Dialog.
        context.dialog = Dialog(context)
        val button = view.findViewById<View>(R.id.redemption_dialog_button) as Button
        val content = String.format(
            context.getString(R.string.redemption_code_dialog_content), cashBackAmount)
        (view.findViewById<View>(R.id.redemption_dialog_content) as TextView).text = content
        button.setOnClickListener(context)
        context.dialog.setContentView(view)
        context.dialog.window?.let {
            // The transparent window background lets the layout's own background show, and only
            // the width is fixed to dp_260.
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(Gravity.CENTER)
            val windowManagerParams: WindowManager.LayoutParams? = it.attributes
            windowManagerParams?.width = context.resources.getDimensionPixelOffset(R.dimen.dp_260)
            it.attributes = windowManagerParams
        }
        // Being cancelable, the dialog can be closed by back or an outside tap, and that dismissal
        // also reaches the DismissHandler.
        context.dialog.setCancelable(true)
        context.dialog.setOnDismissListener(DismissHandler(context, 2))
        context.dialog.show()
    }

    private fun launchToEWalletDetailPage(walletEntities: List<EWalletEntity>) {
        // An empty list closes the activity without opening any detail page.
        if (walletEntities.isEmpty()) {
            context.finish()
            return
        }
        val launchIntent = Intent(context, EWalletDetailActivity::class.java)
        // The first wallet is passed under the "arg_ewallet" key that EWalletDetailActivity reads.
        launchIntent.putExtra("arg_ewallet", walletEntities[DEFAULT_INDEX])
        context.startActivity(launchIntent)
        context.finish()
        context.finish()
    }
}
