/*
 * Builds the contact screen. It binds two HTML texts to link listeners and wires three buttons to
 * ContactUsClickListener instances that differ only by an integer code. dialSupportPhone and
 * emailSupport open the dialer or an email app. Both actions handle a device with no suitable app:
 * dialing catches ActivityNotFoundException and logs it, while emailing checks resolveActivity
 * first and falls back to an in-app web page.
 */
package com.thoughtworks.ezlink.workflows.main.profile.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alipay.iap.android.loglite.contactus.ContactUsClickListener
import com.alipay.iap.android.loglite.contactus.ContactUsHtmlLinkListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ContactUsActivityBinding
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import timber.log.Timber

class ContactUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_us_activity)
        // The views wired below come from this binding. Both link texts use the same dark blue
        // colour, and each gets its own listener code.
        val binding: ContactUsActivityBinding =
            DataBindingUtil.setContentView(this, R.layout.contact_us_activity)
        binding.toolbar.setNavigationOnClickListener(ContactUsClickListener(this, 0))
        val phoneText = resources.getString(R.string.contact_us_cs_phone_msg)
        val phoneLinkColor: Int = resources.getColor(R.color.palette_primary_dark_blue)
        val phoneLinkListener = ContactUsHtmlLinkListener(this, 1)
        UiUtils.setHtmlTextWithLinks(binding.emailText, phoneText, phoneLinkColor,
            phoneLinkListener,
            true)
        val emailText = resources.getString(R.string.contact_us_cs_email_msg)
        val emailLinkColor: Int = resources.getColor(R.color.palette_primary_dark_blue)
        val emailLinkListener = ContactUsHtmlLinkListener(this, 0)
        UiUtils.setHtmlTextWithLinks(binding.hotlineText, emailText, emailLinkColor,
            emailLinkListener,
            true)
        val callClickListener = ContactUsClickListener(this, 2)
        binding.callUsButton.setOnClickListener(callClickListener)
        val dropEnquiryClickListener = ContactUsClickListener(this, 3)
        binding.dropEnquiryButton.setOnClickListener(dropEnquiryClickListener)
        val emailUsClickListener = ContactUsClickListener(this, 1)
        binding.emailUsButton.setOnClickListener(emailUsClickListener)
    }

     /**
      * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
      * call permission is needed. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
      */
     fun dialSupportPhone() {
        val supportNumberTarget = getString(R.string.contact_us_cs_phone)
        val intent = Intent(Intent.ACTION_DIAL,
            Uri.parse("tel:$supportNumberTarget"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no app handles the dial intent, the error is only logged and the screen stays as
            // it is.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    fun emailSupport() {
        val intent = AppUtils.createEmailIntent(getString(R.string.contact_us_cs_email))
        // A null result means no installed app can take the email intent, so the enquiry page is
        // shown in WebViewActivity instead.
        if (intent.resolveActivity(packageManager) != null){
            startActivity(intent)
        }else {
            WebViewActivity.start(this, getString(R.string.contact_us_drop_enquiry),
                "https://www.cardservice.example/support/")
        }

    }
}
