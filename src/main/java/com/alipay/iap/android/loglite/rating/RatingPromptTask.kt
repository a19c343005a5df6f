/*
 * Shows a yes/no satisfaction dialog over the fragment's activity when run, unless a rating time
 * newer than six months ago is stored. Its buttons use RatingClickListener with types 0 and 1, and
 * both store the time that this check reads on the next run.
 */
package com.alipay.iap.android.loglite.rating

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt.AbtTopupSucessFragment

import java.util.Calendar

class RatingPromptTask(
    ftf: AbtTopupSucessFragment
): Runnable {

    private val fragment = ftf

    override fun run() {

        // before showing ask for rating, checking whether it was already rated or not within last 6 months. if yes, then no need to show the popup. if no, then show the popup
        fragment.let {

            val context4RatingTask = it.requireActivity()
            // Both requireActivity and !! throw if the task runs after the fragment has lost its
            // activity or profile source.
            val source = it.userProfileSource!!
            val lastRatingTime: Long = source.inAppRatingMillis
            val cal = Calendar.getInstance()
            // Subtracting calendar months clamps the day, so when the day of the month does not
            // exist six months earlier, the cutoff falls on the last day of that month.
            cal.add(Calendar.MONTH, -6)

            // A stored time exactly equal to the cutoff counts as recent and the dialog is not
            // shown.
            if (lastRatingTime == 0L || lastRatingTime < cal.timeInMillis) {
                val builder = CustomDialog.Builder(context4RatingTask, 0)
                // With cancelable false, the user is expected to leave through one of the buttons,
                // both of which store the rating time.
                builder.cancelable = false
                builder.setPositiveButton(
                    R.string.yes_small,
                    RatingClickListener(it, context4RatingTask, 0)
                )
                builder.setNegativeButton(
                    R.string.no_small,
                    RatingClickListener(it, context4RatingTask, 1)
                )
                builder.icon = ContextCompat.getDrawable(
                    it.requireActivity(),
                    R.drawable.talritix_logo
                )
                builder.setTitle(R.string.are_you_satisfied)
                val customDialog = builder.build()
                customDialog.show()
            }
        }
    }

}
