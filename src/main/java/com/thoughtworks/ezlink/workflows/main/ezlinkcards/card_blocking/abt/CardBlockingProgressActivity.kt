/*
 * Shows the refund status of a blocked card, chosen by a status string passed in the intent.
 * onCreate inflates the view binding. It shows a replacement-offices paragraph only when the
 * ABT_CC_ARG extra is true. For each of three known statuses it sets an icon, a title and a
 * description whose phone number opens the dialer when tapped. Any other status, including a
 * missing extra, keeps the layout defaults. The terms view and the toolbar home button both leave
 * the screen, and every resume logs a screen view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.CardBlockingProgressActivityBinding
import com.thoughtworks.ezlink.utils.UiUtils
import timber.log.Timber

class CardBlockingProgressActivity : BaseActivity() {

    lateinit var binding: CardBlockingProgressActivityBinding

    /**
     * Read on first use in onCreate. A missing extra becomes an empty string, which matches no
     * branch of the status switch.
     */
    private val cardBlockingStatus by lazy {
        intent.getStringExtra("arg_card_blocking_status") ?: ""
    }

    /**
     * Defaults to false, so the replacement-offices paragraph stays hidden when the extra is
     * absent.
     */
    private val isAbtCc by lazy { intent.getBooleanExtra("ABT_CC_ARG", false) }

    /**
     * Hands the dark-blue colour, the full message, the number and a span to
     * UiUtils.applyClickSpan. The span dials the number on tap and draws it without an underline.
     */
    private fun getPhoneClickSpan(
        message: String,
        phoneNumber: String
    ): SpannableString {
        return UiUtils.applyClickSpan(
            resources.getColor(R.color.palette_primary_dark_blue),
            message, phoneNumber, object : ClickableSpan() {
                override fun onClick(view: View) {
                    try {
                        val intent1 = Intent()
                        val location =
                            phoneNumber.replace(" ", "")
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        intent1.action = Intent.ACTION_DIAL
                        intent1.data = Uri.parse("tel:$location")
                        startActivity(intent1)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardBlockingProgressActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.statusTitleDesViewCC.isVisible = isAbtCc
        // The HTML text is set even when the view is hidden. Any link in it opens the offices page
        // through ReplacementOfficesLinkHandler.
        UiUtils.setHtmlTextWithLinks(
            binding.statusTitleDesViewCC,
            getString(R.string.you_may_replace),
            ContextCompat.getColor(this, R.color.palette_primary_dark_blue),
            ReplacementOfficesLinkHandler(this),
            true
        )
        when (cardBlockingStatus) {
            "REFUNDING" -> {
                binding.activatedIconView.setImageResource(
                    R.drawable.status_label_icon_pending
                )
                binding.statusTitleDesView.setText(
                    R.string.card_blocking_refunding
                )
                val phoneNumber = getString(R.string.card_blocking_refunding_phone)
                val contentToFormat = getString(R.string.card_blocking_refunding_des)
                // The description string is a format pattern that takes the number. For example,
                // the pattern "Call %s" with "1234" gives "Call 1234", and getPhoneClickSpan then
                // makes "1234" tappable.
                val content = String.format(contentToFormat, phoneNumber)
                binding.statusTitleView.text = getPhoneClickSpan(content, phoneNumber)
                // Without LinkMovementMethod the ClickableSpan would be drawn but taps on the
                // number would not reach it.
                binding.statusTitleView.movementMethod = LinkMovementMethod.getInstance()
            }
            "REFUND_DECLINED" -> {
                // Same flow as REFUNDING, but with the terminated icon and the failure strings.
                // All three branches use the same phone number string.
                binding.activatedIconView.setImageResource(
                    R.drawable.status_label_icon_terminated
                )
                binding.statusTitleDesView.setText(
                    R.string.card_blocking_refund_failed
                )
                val phoneNumber = getString(R.string.card_blocking_refunding_phone)
                val contentToFormat = getString(R.string.card_blocking_refund_failed_des)
                val content = String.format(contentToFormat, phoneNumber)
                binding.statusTitleView.text =
                    getPhoneClickSpan(content, phoneNumber)
                binding.statusTitleView.movementMethod = LinkMovementMethod.getInstance()
            }
            "REFUNDED" -> {
                binding.activatedIconView.setImageResource(
                    R.drawable.status_label_icon_solid_success
                )
                binding.statusTitleDesView.setText(R.string.card_blocking_refund_success)
                val phoneNumber = getString(R.string.card_blocking_refunding_phone)
                val contentToFormat = getString(R.string.card_blocking_refund_success_des)
                val content = String.format(contentToFormat, phoneNumber)
                binding.statusTitleView.text = getPhoneClickSpan(content, phoneNumber)
                binding.statusTitleView.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {}
        }
        // Finishes without setting a result.
        binding.termsView.setOnClickListener { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is routed to back handling, and super is still called and its return
        // value used.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val tracking = applicationContext as TalriTixApplication
        // Runs on every resume, so coming back from the dialer logs the screen view again.
        tracking.appComponent.firebaseHelper().logScreenView("abt_card_refund_page", null)
    }

    companion object {
        const val requestCode = 0
    }
}
