/*
 * Fills one help text view with either the stored-value-card text or the general auto top-up text,
 * depending on a flag set through createIntent.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** How auto top-up works; a stored-value card gets its own explanation. */
class ATUHelpActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atu_help)
        // Without the extra, the flag is false and the general text is shown.
        val svCard = intent.getBooleanExtra(ARG_IS_SV_CARD, false)
        findViewById<TextView>(R.id.atu_help_text).setText(if (svCard) R.string.atu_help_sv_card else R.string.atu_help)
    }

    companion object {
        private const val ARG_IS_SV_CARD = "arg_is_sv_card"

        /**
         * Callers build the intent here, so the extra's key can stay private.
         */
        @JvmStatic
        fun createIntent(context: Context, isSVcard: Boolean): Intent =
            Intent(context, ATUHelpActivity::class.java).putExtra(ARG_IS_SV_CARD, isSVcard)
    }
}
