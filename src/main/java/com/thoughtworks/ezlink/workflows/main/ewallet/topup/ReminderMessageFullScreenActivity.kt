/*
 * Shows one full-screen layout whose close control finishes the activity without a result;
 * newIntent builds a plain intent with no extras.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** The full-screen reminder shown once after the third successful top-up; the button closes it. */
class ReminderMessageFullScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder_message_full_screen)
        findViewById<android.view.View>(R.id.reminder_close).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, ReminderMessageFullScreenActivity::class.java)
    }
}
