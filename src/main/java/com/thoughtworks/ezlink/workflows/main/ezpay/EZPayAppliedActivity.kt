/*
 * Shows the result screen after an EZPay application or termination request, choosing its texts
 * from the arg_status extra, where 0 means applied, 1 means pending termination, and 0 is used
 * when the extra is absent. The launching intent is returned as an OK result as soon as the screen
 * is created. In the applied state, both back and up finish this screen and open
 * EZPayMainActivity. For pending termination, back uses the default behaviour and up routes
 * through onBackPressed.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity

class EZPayAppliedActivity : BaseActivity() {

    @BindView(R.id.btn_done) @JvmField var done: Button? = null

    @BindView(R.id.status) @JvmField var status: TextView? = null

    @BindView(R.id.description) @JvmField var description: TextView? = null

    @BindView(R.id.image) @JvmField var image: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezpay_applied)
        ButterKnife.bind(this)
        // Because the result is set here, the caller gets RESULT_OK however the screen is left,
        // including by back.
        setResult(Activity.RESULT_OK, intent)
        // Any other status value leaves the layout's default texts unchanged.
        when (intent.getIntExtra("arg_status", STATUS_APPLIED)) {
            STATUS_APPLIED -> {
                status!!.setText(R.string.ezpay_applied_cap_words)
                description!!.setText(R.string.ezpay_status_description_applied)
            }
            STATUS_PENDING_TERMINATION -> {
                status!!.setText(R.string.terminating_ezpay)
                description!!.setText(R.string.ezpay_status_description_termination_applied)
            }
        }
        done!!.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        if (intent.getIntExtra("arg_status", STATUS_APPLIED) == STATUS_APPLIED) {
            finish()
            startActivity(Intent(this, EZPayMainActivity::class.java))
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (intent.getIntExtra("arg_status", STATUS_APPLIED) == STATUS_APPLIED) {
                finish()
                startActivity(Intent(this, EZPayMainActivity::class.java))
            } else {
                // Since the status isn't applied here, onBackPressed falls through to the default
                // back handling.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val STATUS_PENDING_TERMINATION = 1
        private const val STATUS_APPLIED = 0
    }
}
