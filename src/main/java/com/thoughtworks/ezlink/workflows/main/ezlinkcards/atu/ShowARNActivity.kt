package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu

import android.os.Bundle
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** Shows the reference number (arg_arn) of an auto top-up that is waiting to be activated. */
class ShowARNActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_done)
        findViewById<TextView>(R.id.message_text).text =
            getString(R.string.atu_pending_activation_arn, intent.getStringExtra("arg_arn") ?: "")
        findViewById<TextView>(R.id.message_done).setOnClickListener { finish() }
    }
}
