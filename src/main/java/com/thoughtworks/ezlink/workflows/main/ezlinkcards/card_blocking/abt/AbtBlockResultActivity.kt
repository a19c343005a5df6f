/*
 * Displays the outcome of a card block from the intent extras AbtBlockActivity sets: TITLE_ARG,
 * INFO_ARG, SUCCESS_ARG and ABT_CC_ARG. SUCCESS_ARG picks the status icon and button label, and
 * ABT_CC_ARG decides whether the detail text is shown.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityAbtBlockResultBinding
import com.thoughtworks.ezlink.utils.UiUtils
import com.alipay.iap.android.loglite.cardblocking.CardBlockingTermsClickListener

class AbtBlockResultActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAbtBlockResultBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        val title = intent.getStringExtra("TITLE_ARG")
        val statusInfo = intent.getStringExtra("INFO_ARG")
        // Missing boolean extras default to false, which gives the error icon, the Retry label and
        // a hidden detail text.
        val statusCode = intent.getBooleanExtra("SUCCESS_ARG", false)
        val subTitle = intent.getBooleanExtra("ABT_CC_ARG", false)

        // The title extra fills detailCcText, and the info message fills titleText.
        binding.detailCcText.text = title
        binding.titleText.text = statusInfo
        binding.detailText.visibility = if (subTitle) View.VISIBLE else View.GONE

        // The detail text gets its content even when the line above has hidden it.
        UiUtils.setHtmlTextWithLinks(
            binding.detailText,
            getString(R.string.you_may_replace),
            ContextCompat.getColor(this, R.color.palette_primary_dark_blue),
            ReplacementOfficesLinkHandler(this),
            true
        )
        binding.markImage.setBackgroundResource(if (statusCode) R.drawable.ic_common_pending else R.drawable.ic_common_error)

        binding.continueButton.text = if (statusCode) {
            "Done"
        } else {
            "Retry"
        }
        // The close listener is set on the view with id button, found by lookup rather than
        // through continueButton.
        findViewById<Button>(R.id.button).setOnClickListener(CardBlockingTermsClickListener(this, CardBlockingTermsClickListener.CLOSE_RESULT_ACTIVITY))
    }

    /**
     * Logs the screen view on every resume.
     */
    override fun onResume() {
        super.onResume()
        (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logScreenView("abt_card_blocking_result_page", null)
    }
}
