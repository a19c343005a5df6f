/*
 * Offers two separate prompts from an activity: a Play in-app review, requested asynchronously
 * through ReviewManager, and a feedback dialog built with CustomDialog. The review path stores its
 * manager in a shared field that every requestReview call replaces, and the completion listener
 * reads that field back when the request finishes.
 */
package com.thoughtworks.ezlink.utils

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog

/**
 * A granted review flow is launched on the activity; the feedback dialog's positive button opens
 * a mail to customer service.
 */
object AppReviewUtil {

    /**
     * Set only by requestReview; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviewManager: ReviewManager

    fun requestReview(context: Activity) {
        val applicationContext = context.applicationContext
        // Falls back to the activity itself when it has no application context.
        reviewManager = ReviewManagerFactory.create(applicationContext ?: context)

        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // A failed request is dropped without launching anything; a successful one launches on the
        // same activity that asked.
        request.addOnCompleteListener { if (it.isSuccessful) reviewManager.launchReviewFlow(context, it.result) }
    }

    fun showFeedbackDialog(context: Activity) {
        CustomDialog.Builder(context, 0)
            .apply {
                verticalTwo = true
                positiveTop = true
                setTitle(R.string.feedback_title)
                setMessage(R.string.feedback_dialog_body_text)
                // The mail intent is started only when some app resolves it, so a device without a
                // mail app gets no action instead of a crash.
                setPositiveButton(R.string.email_us) { _, _ -> AppUtils.createEmailIntent(context.getString(R.string.contact_us_cs_email)).takeIf { it.resolveActivity(context.packageManager) != null }?.let(context::startActivity) }
                negativeColor = R.color.palette_primary_dark_blue
                setNegativeButton(R.string.never_mind, null)
            }
            .build()
            .show()
    }
}
