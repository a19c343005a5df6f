package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** The user already has the most cards allowed, so no card can be added to take the balance. */
class NominateListFullActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_done)
        findViewById<TextView>(R.id.message_text).setText(R.string.blocking_nominate_list_full)
        findViewById<TextView>(R.id.message_done).setOnClickListener { finish() }
    }
}
