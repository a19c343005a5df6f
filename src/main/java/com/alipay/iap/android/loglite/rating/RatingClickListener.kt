/*
 * Handles the two buttons of the satisfaction dialog. Type 0 logs a yes rating and requests an
 * in-app review; any other type logs a no rating and opens the feedback dialog. Both paths log an
 * inapp_rating event through the app component's Firebase helper and store the current time in the
 * user profile's inAppRatingMillis, which RatingPromptTask checks before prompting again.
 */
package com.alipay.iap.android.loglite.rating

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.AppReviewUtil
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt.AbtTopupSucessFragment

class RatingClickListener(
        val fragment: AbtTopupSucessFragment,
        activity: FragmentActivity,
        private val type: Int
) : DialogInterface.OnClickListener {

    private val activity: Activity = activity

    override fun onClick(dialog: DialogInterface?, which: Int) {

        when(type){
            0 -> {
                val bundle = Bundle().apply {
                    // The logged value is the localised button label, so the stored text depends
                    // on the device language.
                    putString("satisfaction_rating", fragment.getString(R.string.yes_small))
                }
                // The cast throws unless the application context is TalriTixApplication.
                fragment.requireContext().applicationContext.let{ (it as TalriTixApplication).appComponent.firebaseHelper().logEventWithBundle(bundle, "inapp_rating") }
                // The review is requested before the time is stored; on the other path the order
                // is reversed.
                AppReviewUtil.requestReview(activity)

                // Storing the time keeps RatingPromptTask from showing the dialog for six months;
                // !! throws if the fragment has no userProfileSource.
                fragment.let{ it.userProfileSource!!.inAppRatingMillis = System.currentTimeMillis() }
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("satisfaction_rating", fragment.getString(R.string.no_small))
                }
                fragment.requireContext().applicationContext.let{ (it as TalriTixApplication).appComponent.firebaseHelper().logEventWithBundle(bundle, "inapp_rating") }

                fragment.let{ it.userProfileSource!!.inAppRatingMillis = System.currentTimeMillis() }
                // The time is already stored, so the prompt stays held back even if the user
                // leaves the feedback dialog without answering.
                AppReviewUtil.showFeedbackDialog(activity)
            }
        }

    }
}
