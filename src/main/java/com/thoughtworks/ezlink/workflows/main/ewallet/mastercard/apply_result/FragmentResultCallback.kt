/*
 * Routes callbacks into a result fragment: a picked file Uri goes to the POR fragment, and a
 * clicked HTML link goes to the fail fragment's support handlers.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.net.Uri

import androidx.activity.result.ActivityResultCallback

import com.thoughtworks.ezlink.utils.UiUtils

class FragmentResultCallback(
    private val fragment: BasePBAResultFragment,
    private val callbackType: Int,
) : ActivityResultCallback<Uri?>, UiUtils.HtmlLinkClickListener {

    override fun onActivityResult(fileUri: Uri?) {
        // Needs a MastercardApplyPORFragment; a null Uri, as when nothing is picked, is ignored.
        val porFragment = fragment as MastercardApplyPORFragment
        if (fileUri != null) {
            porFragment.handleSelectedFile(porFragment.getFilePathFromUri(fileUri))
        }
    }

    override fun onLinkClick(link: String) {
        // 0 passes the link to WhatsApp; any other value opens Mastercard support and drops the
        // link.
        when (callbackType) {
            CONTACT_WHATSAPP -> {
                (fragment as MastercardApplyFailFragment).onWhatsAppContactSupportLinkClicked(link)
            }

            else -> {
                (fragment as MastercardApplyFailFragment).onMastercardContactSupportLinkClicked()
            }
        }
    }

    companion object {
        private const val CONTACT_WHATSAPP = 0
    }
}
