/*
 * Turns values from the campaign screen's LiveData into UI reactions, with one observer instance
 * per mode fixed at construction. Each mode casts the emitted value to the type it expects. A
 * Boolean toggles the progress indicator, and a Throwable goes to shared error handling. A
 * MaximumLimitationTip becomes a two-button alert, and any other mode shows a no-wallet alert.
 * Dialog buttons are wired to CampaignDialogClickListener, so choosing one of them ends the
 * activity.
 */
package com.alipay.iap.android.loglite.campaign

import androidx.lifecycle.Observer

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.MaximumLimitationTip
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.alipay.iap.android.loglite.dialog2.DismissClickListener

class CampaignObserver(
    private val activity: CampaignActivity,
    private val mode: Int
) : Observer<Any?> {
    companion object {
        const val MODE_LOADING = 0
        const val MODE_LOAD_CAMPAIGN_ERROR = 1
        const val MODE_ERROR_MESSAGE = 2
    }

    override fun onChanged(t: Any?) {
        when (mode) {
            MODE_LOADING -> {
                // The cast throws on a null or non-Boolean value, so the LiveData bound to this
                // mode must emit only Booleans.
                UiUtils.setProgressVisible(activity, t as Boolean)
            }
            MODE_LOAD_CAMPAIGN_ERROR -> {
                ErrorUtils.handleErrorWithCallbacks(
                    t as Throwable, CallbackDispatcher(
                        activity, 2
                    ), true
                )
            }
            MODE_ERROR_MESSAGE -> {
                (t as MaximumLimitationTip).run {
                    // title and message are read from the tip as the run receiver, and the
                    // negative button is the one that finishes the activity, through ACTION_PAY.
                    UiUtils.createAlertDialog(activity, title, message, R.string.continue_blue,
                        R.string.cancel_grey_lowercase, DismissClickListener(9),
                        CampaignDialogClickListener(activity, CampaignDialogClickListener.ACTION_PAY))
                        .show()
                }
            }
            else -> {
                t as Int
                // Here the positive button finishes the activity through ACTION_FINISH, the
                // reverse of the tip dialog's wiring.
                UiUtils.createAlertDialog(activity, activity.getString(R.string.campaign_no_wallet_title),
                    activity.getString(R.string.campaign_no_wallet_msg), R.string.got_it_normal,
                    R.string.dismiss_normal, CampaignDialogClickListener(activity,
                        CampaignDialogClickListener.ACTION_FINISH), DismissClickListener(8))
                    .show()
            }
        }
    }
}
