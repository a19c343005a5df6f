/*
 * Shows one concession ATU status screen, either activated or pending, according to a boolean
 * extra. start packs the flag, can and arn into the intent. onCreate reads them back and, on first
 * creation only, adds a single fragment to content_frame. The activated screen gets can under
 * "arg_can_id", and the pending screen gets arn under "ARG_ARN". The home button finishes the
 * activity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.pending.CCATUPendingFragment

class CCAtuStatusActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)

        val isActivated = intent.getBooleanExtra("ARG_ACTIVATED", false)
        val can = intent.getStringExtra("ARG_CAN")
        val arn = intent.getStringExtra("ARG_ARN")
        // When the activity is recreated, the fragment manager restores the fragment that was
        // already added, so adding it again would stack a second copy in content_frame.
        if (savedInstanceState != null) return
        if(isActivated) {
            // A null can adds no fragment, which leaves content_frame empty.
            can?.let {
                UiUtils.addFragment(
                    supportFragmentManager,
                    CCATUActivatedFragment().apply {
                        arguments = Bundle().apply {
                            putString("arg_can_id", it)
                        }
                    },
                    R.id.content_frame,
                    "CCATUActivatedFragment"
                )
            }
        } else {
            arn?.let {
                UiUtils.addFragment(
                    supportFragmentManager,
                    CCATUPendingFragment().apply {
                        arguments = Bundle().apply {
                            // This key must match the one CCATUPendingFragment reads in
                            // onViewCreated, or the ARN text is never set.
                            putString("ARG_ARN", it)
                        }
                    },
                    R.id.content_frame,
                    "CCATUPendingFragment"
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Only null skips a fragment in onCreate, so an empty arn still opens the pending page
         * with an empty ARN argument.
         */
        fun start(activity: BaseActivity, isActivated: Boolean, can: String, arn: String) {
            activity.startActivity(Intent(activity, CCAtuStatusActivity::class.java).apply {
                putExtra("ARG_ACTIVATED", isActivated)
                putExtra("ARG_CAN", can)
                putExtra("ARG_ARN", arn)
            })
        }
    }
}
