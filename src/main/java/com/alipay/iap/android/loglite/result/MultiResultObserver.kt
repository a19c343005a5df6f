/*
 * LiveData observer shared by four screens, where the constructor's type picks a branch that casts
 * target and value to that screen's types. Types 0 and 1 turn a campaign reward response into an
 * OK result for the game or web campaign activity, type 2 routes an e-wallet scan result to scan
 * actions, and any other type routes a KYC result to KYC callbacks. A target or value of the wrong
 * type throws ClassCastException at the cast.
 */
package com.alipay.iap.android.loglite.result

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.alipay.iap.android.loglite.uiactions.UiRefreshAction
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.onError
import com.thoughtworks.ezlink.data.source.onLoading
import com.thoughtworks.ezlink.data.source.onSuccess
import com.thoughtworks.ezlink.models.reward.TryCampaignRewardResponse
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignGameActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignWebActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanResultAction
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycResultCallback

// type selects which screen's observer logic this instance runs
class MultiResultObserver(private val target: Any, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as CampaignGameActivity
                val response = value as TryCampaignRewardResponse
                val intent = Intent()
                // setResult only stores the result; the caller receives it when this activity
                // finishes, which this observer does not do.
                intent.putExtra("campaign_name", response.campaignName)
                intent.putExtra("campaign_cash_back_amount", response.cashBackAmount)
                intent.putExtra("campaign_incentive_type", response.incentiveType)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            // Same reward extras as type 0, set on the web campaign activity instead.
            1 -> {
                val activity = target as CampaignWebActivity
                val response = value as TryCampaignRewardResponse
                val intent = Intent()
                intent.putExtra("campaign_name", response.campaignName)
                intent.putExtra("campaign_cash_back_amount", response.cashBackAmount)
                intent.putExtra("campaign_incentive_type", response.incentiveType)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            2 -> {
                val fragment = target as EWalletScanFragment
                // Nullable cast, so a null value makes this branch do nothing.
                val result = value as Result<*>?
                if (result != null) {
                    // One action class is built with index 0 for onSuccess and index 1 for
                    // onError, while loading uses UiRefreshAction index 2.
                    result.onSuccess(EWalletScanResultAction(fragment, 0))
                    result.onError(EWalletScanResultAction(fragment, 1))
                    result.onLoading(UiRefreshAction(fragment, 2))
                }
            }
            else -> {
                val activity = target as KycActivity
                // Non-null cast: unlike type 2, a null value throws here. Loading is registered
                // before success and error, with refresh index 3.
                val result = value as Result<*>
                result.onLoading(UiRefreshAction(activity, 3))
                result.onSuccess(KycResultCallback(activity, 0))
                result.onError(KycResultCallback(activity, 1))
            }
        }
    }
}
