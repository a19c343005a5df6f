/*
 * Shows the success screen after a block by adding BlockingNominateSuccessFragment, with this
 * activity's intent extras as its arguments.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils

/** Hosts BlockingNominateSuccessFragment with the blocked and nominated CANs from the intent. */
class NominateSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, when the restored fragment already holds its arguments.
        if (supportFragmentManager.findFragmentByTag("BlockingNominateSuccessFragment") == null) {
            val fragment = BlockingNominateSuccessFragment().apply { arguments = intent.extras }
            UiUtils.replaceFragment(supportFragmentManager, fragment, android.R.id.content, "BlockingNominateSuccessFragment")
        }
    }
}
