/*
 * Handles a dialog button click in one of two ways, chosen by kind, and callback is cast to match.
 * Kind 0 treats callback as an Activity and starts an email to customer service with the subject
 * and body filled in, or opens the enquiry web page instead. Any other kind casts callback to
 * WheelDatePickerView and forwards the click to it. The dialog and which arguments are never read.
 */
package com.alipay.iap.android.loglite.callbacks2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.WheelDatePickerView
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class DialogClickListener(val callback: KeyEvent.Callback?, val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        when (kind) {

            // Mail customer service, or open the enquiry page when no mail app is available
            0 -> {

                val activity = callback as Activity

                // SENDTO with a bare mailto: URI lets only email apps match, and the recipient
                // comes from EXTRA_EMAIL.
                val sendEmailIntent =
                    Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))

                // NEW_TASK lets the mail app open in its own task instead of on this activity's
                // back stack.
                sendEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val csEmail = activity.getString(R.string.contact_us_cs_email)

                // EXTRA_EMAIL expects an array of addresses, which is why the single address is
                // wrapped in arrayOf.
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(csEmail))

                val emailSubject = activity.getString(R.string.in_app_feedback_email_subject)

                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)

                val emailBody = activity
                    .getString(R.string.in_app_feedback_email_body_text)

                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

                // resolveActivity returns null when no installed app handles the intent, so
                // startActivity runs only when a handler exists.
                if (sendEmailIntent.resolveActivity(activity.packageManager) != null) {

                    activity.startActivity(sendEmailIntent)
                } else {
                    WebViewActivity.start(
                        activity,
                        activity.getString(R.string.contact_us_drop_enquiry),
                        "https://www.cardservice.example/support/"
                    )
                }
            }
            else -> (callback as WheelDatePickerView).onDialogClick()
        }
    }


}
