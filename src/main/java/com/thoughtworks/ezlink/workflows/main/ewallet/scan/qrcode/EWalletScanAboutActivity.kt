/*
 * Shows a help page for paying by scan. startAboutPage decides whether to open it and puts an
 * optional wallet entity and a scan-page flag into the intent. onCreate reads that flag back to
 * hide the start button. It then attaches EWalletScanAboutClickListener instances to two buttons
 * and the toolbar navigation, and these listeners differ only in their integer argument.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.alipay.iap.android.loglite.ewalletscan.EWalletScanAboutClickListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity

class EWalletScanAboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_about_page)
        // When the extra is absent, the value defaults to false, so the start button stays
        // visible.
        val isScanPage = intent.getBooleanExtra(EWALLET_SCAN_ABOUT_PAGE_FLAG_KEY, false)
        if (isScanPage) {
            // The button is only hidden, not removed, so the listener below is still attached to
            // it.
            findViewById<MaterialButton>(R.id.let_start_button).visibility = View.GONE
        }
        findViewById<MaterialButton>(R.id.let_start_button).setOnClickListener(EWalletScanAboutClickListener(this, 0))
        findViewById<MaterialButton>(R.id.acceptance_points).setOnClickListener(EWalletScanAboutClickListener(this, 1))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(EWalletScanAboutClickListener(this, 2))
    }

    companion object {
        private const val EWALLET_SCAN_ABOUT_ACTIVITY_KEY = "EWalletScanAboutActivity.key"
        private const val EWALLET_SCAN_ABOUT_PAGE_FLAG_KEY = "EWalletScanAboutActivity.is.scan.page.key"

        // Opens the about page when the stored flag is set or when called from the scan page;
        // returns whether the page was started.
        fun startAboutPage(
            context: Context,
            entity: EWalletEntity?,
            isScanPage: Boolean
        ): Boolean {
            // Passing isScanPage as true skips the stored check, so the page opens every time. The
            // cast needs the application to be a TalriTixApplication, or it throws
            // ClassCastException.
            return if ((context.applicationContext as TalriTixApplication).appComponent.dataSource().isScanAboutUnseen() || isScanPage) {
                val intent = Intent(context, EWalletScanAboutActivity::class.java)
                // A null entity adds no extra under this key, while the flag is always written.
                entity?.let { intent.putExtra(EWALLET_SCAN_ABOUT_ACTIVITY_KEY, it) }
                intent.putExtra(EWALLET_SCAN_ABOUT_PAGE_FLAG_KEY, isScanPage)
                context.startActivity(intent)
                true
            } else {
                false
            }
        }
    }

    private fun onLetsStartClick(view: View?) {
        finish()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onAcceptanceMerchantsClick(view: View?) {
        finish()
    }
}
