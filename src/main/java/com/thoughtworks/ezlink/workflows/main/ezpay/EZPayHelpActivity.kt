/*
 * Shows the EZPay instructions with the apply button hidden and a terms-of-use link that opens in
 * WebViewActivity. Opening the screen clears a pending EZPay status stored in ezpayPreferences,
 * and each resume logs one screen view and one page-view event.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class EZPayHelpActivity : BaseActivity() {

    var firebaseHelper: FirebaseHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = applicationContext as TalriTixApplication
        firebaseHelper = application.appComponent.firebaseHelper()
        setContentView(R.layout.activity_ezpay_help)
        // INVISIBLE rather than GONE, so the apply view still takes up its layout space.
        findViewById<View>(R.id.apply).visibility = View.INVISIBLE
        ButterKnife.bind(this)
        setSupportActionBar(findViewById(R.id.toolbar))

        // Only a pending status is cleared; any other stored status is left unchanged.
        if ((applicationContext as TalriTixApplication).appComponent.ezpayPreferences.isEzpayStatusPending) {
            (applicationContext as TalriTixApplication).appComponent.ezpayPreferences.clearEzpayStatus()
        }
    }

    @OnClick(R.id.link_terms_conditions_description)
    fun clickLink() {
        val termsAndConditionsIntent = Intent(this, WebViewActivity::class.java)
        termsAndConditionsIntent.putExtra("args_title", getString(R.string.terms_of_use))
        termsAndConditionsIntent.putExtra("args_url", "https://www.transitcard.example/terms/#motoring")
        startActivity(termsAndConditionsIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves like back, and the item is still passed on to the superclass afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // firebaseHelper is assigned in onCreate, which always runs before onResume, so it is set
        // by the time these calls are made.
        firebaseHelper!!.logScreenView("EZPAY_Instruction_Page", null)
        firebaseHelper!!.logSimpleEvent("ezpay_instruction_page_view")
    }
}
