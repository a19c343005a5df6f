/*
 * Handles clicks on EWalletTransactionDetailFragment, with the type set at construction picking
 * the action. Type 0 hands off to the activity's back handling and does nothing if the fragment is
 * detached. Other values copy the text shown as the transaction id onto the fragment's
 * clipboardManager and confirm with a success snackbar.
 */
package com.alipay.iap.android.loglite.transactiondetail

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment

/**
 * Click handler for the transaction detail screen: type 0 goes back,
 * any other type copies the reference number to the clipboard.
 */
class EWalletDetailClickListener(val fragment: EWalletTransactionDetailFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            else -> {
                // The clip label is the app name. The copied text is what the view shows at the
                // moment of the click.
                val data: ClipData = ClipData.newPlainText(fragment.getString(R.string.app_name), fragment.binding.ewalletTxnDetailTransactionId.text.toString())

                fragment.clipboardManager.setPrimaryClip(data)

                // Unlike the activity?. call in type 0, requireActivity throws if the fragment is
                // detached.
                CustomSnackbar.showMessage(
                    fragment.requireActivity().window.decorView.findViewById<ViewGroup>(
                        android.R.id.content
                    ),
                    R.layout.snackbar_success,
                    fragment.getString(R.string.copied_to_clipboard)
                )
            }
        }
    }
}
