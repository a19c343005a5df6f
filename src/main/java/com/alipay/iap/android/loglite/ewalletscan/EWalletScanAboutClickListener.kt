/*
 * Handles the buttons of the scan about screen, with one listener per button told apart by
 * caseIndex. Continuing records that the screen was seen, passes the wallet entity on to the
 * scanner activity and finishes this screen, so back navigation does not return to it.
 */
package com.alipay.iap.android.loglite.ewalletscan

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanAboutActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

// caseIndex 0 continues to the scanner, 1 opens the acceptance points page, any other value closes the screen
class EWalletScanAboutClickListener(
    val activity: EWalletScanAboutActivity,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                (activity.applicationContext as TalriTixApplication).component.dataSource().markScanAboutSeen()
                // The wallet is read under the about screen's extra key and sent again under the
                // scanner's key. A missing extra is passed on as null.
                val wallet = activity.intent.getParcelableExtra<EWalletEntity>("EWalletScanAboutActivity.key")
                val intent = Intent(activity, EWalletScanActivity::class.java)
                intent.putExtra("extra_wallet_entity", wallet)
                activity.startActivity(intent)
                activity.finish()
            }
            1 -> {
                // Opens the page in the in-app web view with the acceptance points string as its
                // title. The about screen is not finished and stays beneath it.
                WebViewActivity.start(
                    activity,
                    activity.getString(R.string.wallet_acceptance_points),
                    "https://www.wallet-app.example/digital-wallet/use-your-digital-wallet-local/"
                )
            }
            else -> {
                activity.finish()
            }
        }
    }
}
