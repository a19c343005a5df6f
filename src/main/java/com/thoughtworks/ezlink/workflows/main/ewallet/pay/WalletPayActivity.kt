/*
 * Starts the wallet payment flow from a link. The URI of the launching or newly delivered intent
 * is read for five query parameters. Only when every one of them is present and usable is a
 * merchant payment fragment shown, with all five packed into one parcelable. Otherwise the
 * activity closes. Both onCreate and onNewIntent go through handleIntent, so a later link replaces
 * the fragment in the same content frame.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import android.content.Intent
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo
import timber.log.Timber

class WalletPayActivity : BaseActivity() {

    fun handleIntent(intent: Intent) {
        val data = intent.data
        Timber.d("data = $data")
        if (data == null) {
            finish()
            return
        }
        val refId = data.getQueryParameter("txn_ref_id")
        val appId = data.getQueryParameter("app_id")
        val signature = data.getQueryParameter("signature")
        // A timestamp that is missing or not a whole number, such as "abc" or "1.5", becomes null
        // and then fails the check below.
        val timestamp = data.getQueryParameter("timestamp")?.toLongOrNull()
        val nonce = data.getQueryParameter("nonce_string")
        Timber.d("appId = $appId")
        // Every parameter is required
        if (!refId.isNullOrBlank() && !appId.isNullOrBlank() && !signature.isNullOrBlank() && timestamp != null && !nonce.isNullOrBlank()) {
            UiUtils.replaceFragment(
                supportFragmentManager,
                WalletPayMerchantFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            "wallet_pay_info",
                            WalletPayRequestInfo(
                                refId = refId!!,
                                appId = appId!!,
                                signature = signature!!,
                                timestamp = timestamp,
                                nonceString = nonce!!
                            )
                        )
                    }
                },
                R.id.content_frame,
                "WalletPayMerchantFragment"
            )
            return
        } else {
            finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before handleIntent runs, because the fragment is placed into its
        // content_frame.
        setContentView(R.layout.main_layout)
        val intent = intent
        handleIntent(intent)
    }

    /**
     * Called when a link reaches an instance that is already running. Without this call, the new
     * link's parameters would never be read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
