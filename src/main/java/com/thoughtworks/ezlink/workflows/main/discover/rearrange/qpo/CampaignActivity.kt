/*
 * Shows one campaign screen. onCreate inflates the data-bound layout and binds the activity, a
 * TermsConditionView and a CampaignViewModel into it. It then registers observers on the view
 * model's four LiveData results before asking it to fetch the campaign whose id came in the
 * launching intent. onActivityResult handles only request code 1. It either shows a no-cash-back
 * dialog or, after a short delay, opens the success screen with the returned campaign name and
 * amount.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.CampaignActivityBinding
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view.TermsConditionView

class CampaignActivity : BaseActivity() {

    /**
     * Assigned in onCreate from the application component; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseHelper: FirebaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CampaignActivityBinding =
            DataBindingUtil.setContentView(this, R.layout.campaign_activity)

        // Created lazily by the viewModels delegate through a factory given this activity, and
        // scoped to the activity so the same instance is returned after a configuration change.
        val viewModel: CampaignViewModel by viewModels { CampaignViewModelFactory(this) }
        binding.setActivity(this)
        binding.setTermsConditionView(TermsConditionView(this, null))
        binding.setViewModel(viewModel)
        // Lets LiveData-backed expressions in the layout update automatically while this activity
        // is active.
        binding.lifecycleOwner = this
        // Taken from the application's component, so the application context must be an
        // TalriTixApplication.
        firebaseHelper = (applicationContext as TalriTixApplication).getAppComponent().firebaseHelper

        viewModel.fetchCampaignSuccess.observe(this, this::onFetchCampaignSuccess)
        viewModel.fetchCampaignFailure.observe(this, this::onFetchCampaignFailure)
        viewModel.applyGuestLinkSuccess.observe(this, this::onApplyGuestLinkSuccess)
        viewModel.applyGuestLinkFailure.observe(this, this::onApplyGuestLinkFailure)
        // A missing extra becomes an empty id, which is still passed to fetchCampaign.
        val campaignId = intent.getStringExtra("EXTRA_CAMPAIGN_ID") ?: ""
        viewModel.fetchCampaign(campaignId)
    }

    private fun onFetchCampaignSuccess(result: Campaign) {
    }

    private fun onFetchCampaignFailure(status: UIStatus) {
    }

    private fun onApplyGuestLinkSuccess(
            result: GuestCardLinkParsedResponse
    ) {
    }

    private fun onApplyGuestLinkFailure(status: UIStatus) {
    }

    companion object {
        /**
         * Extra keys read from the result intent in onActivityResult.
         */
        const val PARAM_CASH_BACK_CAMPAIGN_NAME = "campaign_name"
        const val PARAM_CASH_BACK_AMOUNT = "campaign_cash_back_amount"
        const val PARAM_CASH_BACK_TYPE = "campaign_incentive_type"

        const val DEFAULT_CODE: Int = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result code, including a cancel, is ignored after the
        // superclass call.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val cashBackName = data?.getStringExtra(PARAM_CASH_BACK_CAMPAIGN_NAME)
            val cashBackAmount = data?.getStringExtra(PARAM_CASH_BACK_AMOUNT)
            // If data is null the type is null, so control goes to the else branch, where the null
            // name and amount stop anything from happening.
            when (data?.getStringExtra(PARAM_CASH_BACK_TYPE)) {
                "NO_CASH_REBATE" -> {
                    // The OK button gets a listener that does nothing.
                    val actionListener = DialogInterface.OnClickListener { _, _ -> }
                    UiUtils.createAlertDialog(this,
                        getString(R.string.reward_no_cash_back_dialog_title),
                        getString(R.string.reward_no_cash_back_dialog_msg),
                        R.string.ok,
                        -1,
                        actionListener,
                        null)
                        .show()
                }
                else -> {
                    // Name and amount must both be non-null and non-empty; for example, name "X"
                    // with amount "" starts nothing.
                    if (cashBackName != null && cashBackName.isNotEmpty() &&
                        cashBackAmount != null && cashBackAmount.isNotEmpty()) {
                        // The launch runs 300 ms later through a Handler bound to the current
                        // thread's looper.
                        Handler().postDelayed({
                            startActivity(
                                TalritixSuccessActivity.createIntent(
                                    this,
                                    cashBackName,
                                    cashBackAmount
                                )
                            )
                        }, 300)
                    }
                }
            }
        }
    }
}
