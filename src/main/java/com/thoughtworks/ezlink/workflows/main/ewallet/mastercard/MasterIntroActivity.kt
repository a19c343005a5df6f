/*
 * Shows the prepaid card intro and hands its clicks to MasterIntroClickListener. onCreate inflates
 * the layout, registers the KYC helper with the activity's lifecycle, and gives each of four views
 * a listener tagged with its position. onButtonClick asks the helper to launch verification with
 * options built from string resources. onButtonClickResult shows a message in a snackbar over the
 * content view.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

/** Intro of the wallet Mastercard: links to its pages, and its button starts identity verification. */
class MasterIntroActivity : BaseActivity() {
    /**
     * The helper is built on first access, which is onCreate's addObserver; NONE skips locking.
     */
    private val kycHelper by lazy(LazyThreadSafetyMode.NONE) {
        val app = applicationContext as TalriTixApplication
        KycHelper(app.appComponent.dataSource(), app.appComponent.schedulerProvider(), activityResultRegistry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_intro)
        lifecycle.addObserver(kycHelper)
        // The index follows this list's order, so master_intro_link gets 0 and master_intro_close
        // gets 3; reordering the list changes the index each view passes to its listener.
        listOf(R.id.master_intro_link, R.id.master_intro_faq, R.id.master_intro_button, R.id.master_intro_close)
            .forEachIndexed { index, id -> findViewById<android.view.View>(id).setOnClickListener(MasterIntroClickListener(this, index)) }
    }

    fun buildKycOptions(): KycOptions = KycOptions(
        "launch_key_kyc_master_card",
        getString(R.string.kyc_alipay_intro_bar_title),
        getString(R.string.kyc_alipay_intro_title),
        getString(R.string.kyc_alipay_intro_content),
        getString(R.string.kyc_alipay_success_content),
        getString(R.string.kyc_alipay_purpose_content)
    )

    fun onButtonClick() {
        kycHelper.launch(buildKycOptions())
    }

    fun onButtonClickResult(message: String?) {
        CustomSnackbar.showMessage(findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_common, message)
    }

    companion object {
        @JvmStatic
        fun newIntent(mode: PageMode, context: Context): Intent =
            Intent(context, MasterIntroActivity::class.java).putExtra("args_page_mode", mode)
    }
}
