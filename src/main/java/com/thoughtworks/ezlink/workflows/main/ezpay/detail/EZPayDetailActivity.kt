/*
 * Hosts a single EZPayDetailFragment in content_frame, built from the EZPayEntity in the launching
 * intent. Back presses go to the fragment first, then close the activity when only one back-stack
 * entry is left. The toolbar home button uses the same back logic.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import android.os.Bundle
import android.view.MenuItem
import butterknife.ButterKnife
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.UiUtils

class EZPayDetailActivity : BaseActivity() {

    /**
     * The fragment in content_frame gets first chance to handle back. If it declines and exactly
     * one back-stack entry remains, the activity finishes instead of popping to an empty
     * container. Otherwise the default behaviour applies.
     */
    override fun onBackPressed() {
        var isBackPressHandled = false
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)

        if (currentFragment is OnBackPressedListener && currentFragment.onBackPressed()) {
            isBackPressHandled = true
        } else {
            val backStackEntryCount = supportFragmentManager.backStackEntryCount
            if (backStackEntryCount == 1) {
                finish()
                isBackPressHandled = true
            }
        }

        if (!isBackPressHandled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        ButterKnife.bind(this)

        // The fragment is added only when none is found by tag, so after recreation the restored
        // fragment is reused rather than stacked twice.
        if (supportFragmentManager.findFragmentByTag(EZPayDetailFragment.TAG) == null) {
            val entity = intent.getParcelableExtra<EZPayEntity>(EZPayDetailFragment.KEY)
            UiUtils.addFragment(supportFragmentManager, EZPayDetailFragment.newInstance(entity), R.id.content_frame, EZPayDetailFragment.TAG)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home runs the custom back logic, and the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
