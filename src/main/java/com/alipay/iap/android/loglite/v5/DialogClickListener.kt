/*
 * Handles a button in the top-up result review dialog: type 0 asks for an in-app review and any
 * other type opens the feedback dialog, and both store the current time as the last app review
 * time.
 */
package com.alipay.iap.android.loglite.v5

import android.content.DialogInterface

import com.thoughtworks.ezlink.utils.AppReviewUtil
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.TopUpResultActivity

class DialogClickListener(private val activity: TopUpResultActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                AppReviewUtil.requestReview(activity)
                activity.userProfileDataSource.setLastAppReviewTime(System.currentTimeMillis())
            }
            else -> {
                activity.userProfileDataSource.setLastAppReviewTime(System.currentTimeMillis())
                AppReviewUtil.showFeedbackDialog(activity)
            }
        }
    }

}
