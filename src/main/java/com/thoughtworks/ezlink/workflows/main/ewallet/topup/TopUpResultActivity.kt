/*
 * Shows the balance string passed in the intent and counts one more successful top-up in
 * UserProfileDataSource on first creation. On the third success it turns off the reminder flag and
 * opens ReminderMessageFullScreenActivity one second later. The done button returns RESULT_OK to
 * the caller and finishes.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.data.source.UserProfileDataSource

class TopUpResultActivity : BaseActivity() {

    lateinit var userProfileDataSource: UserProfileDataSource

    private val balance by lazy(LazyThreadSafetyMode.NONE) {
        // This is read lazily on first use. A missing intent or extra shows an empty amount.
        intent?.getStringExtra(balanceKey) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userProfileDataSource = (applicationContext as TalriTixApplication).appComponent.userProfileDataSource
        // This runs only on the first onCreate, not on recreation after a configuration change.
        if (savedInstanceState == null) {
            userProfileDataSource.incrementSuccessTopUpCount()
        }

        setContentView(R.layout.activity_ewallet_top_up_result)
        findViewById<TextView>(R.id.amount).text = balance
        findViewById<MaterialButton>(R.id.done)
                .setOnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        // The count is read after the increment above, so only the top-up that moves the count
        // from 2 to 3 triggers the reminder. A move from 3 to 4 does not. Recreation is also
        // skipped, because savedInstanceState is then non-null.
        if (savedInstanceState == null && userProfileDataSource.getSuccessTopUpCount() == 3) {
            userProfileDataSource.setShowReminderMessage(false)
            // The delay is 1000 ms, posted on the main looper.
            Handler(mainLooper).postDelayed({
                startActivity(ReminderMessageFullScreenActivity.newIntent(this))
            }, 1000)
        }
    }

    companion object {
        private const val balanceKey = "TopUpResultActivity.key"
    }
}
