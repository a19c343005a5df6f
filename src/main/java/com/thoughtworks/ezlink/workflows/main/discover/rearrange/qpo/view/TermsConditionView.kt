/*
 * Shows a campaign's terms, given as HTML by the caller on each tap, in a dialog with a single OK
 * button.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.thoughtworks.ezlink.R

/** The terms-and-conditions row of a campaign: a tap shows the campaign's terms. */
class TermsConditionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun onTermsClick(terms: String?) {
        // No dialog is shown for null or empty terms, or while the hosting activity is finishing.
        // A context that is not an Activity skips that check.
        if (terms.isNullOrEmpty() || (context as? Activity)?.isFinishing == true) return
        AlertDialog.Builder(context)
            .setTitle(R.string.terms_of_use)
            .setMessage(HtmlCompat.fromHtml(terms, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
