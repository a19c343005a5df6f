/*
 * Shows the failure screen for a block request by placing BlockingNominateFailFragment in the
 * window's content area.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.os.Bundle
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils

/** Hosts BlockingNominateFailFragment after a failed block. */
class BlockingNominateFailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag check avoids adding a second fragment when the activity is recreated and the
        // fragment manager has already restored the first.
        if (supportFragmentManager.findFragmentByTag("BlockingNominateFailFragment") == null) {
            UiUtils.replaceFragment(supportFragmentManager, BlockingNominateFailFragment(), android.R.id.content, "BlockingNominateFailFragment")
        }
    }
}
