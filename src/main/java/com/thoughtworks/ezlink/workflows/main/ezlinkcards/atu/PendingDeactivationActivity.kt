/*
 * Reuses the message-and-done layout to show the pending-deactivation notice.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu

import android.os.Bundle
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** Tells the user the card's auto top-up is being turned off. */
class PendingDeactivationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_done)
        findViewById<TextView>(R.id.message_text).setText(R.string.atu_pending_deactivation_message)
        // Done closes only this screen; nothing is returned to the caller.
        findViewById<TextView>(R.id.message_done).setOnClickListener { finish() }
    }
}
