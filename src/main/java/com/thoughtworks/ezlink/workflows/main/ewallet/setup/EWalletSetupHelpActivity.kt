/*
 * The set-up button lays the check step over this screen. The help screen then waits for that
 * step's fragment result under EWalletSetupCheckFragment.RESULT_KEY and reads the wallet from it
 * under InputPinCodeActivity.EXTRA_EWALLET.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.setup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity

/**
 * What the e-wallet is, and the button that sets one up (check, then PIN). With "arg_from_topup_reward"
 * the new wallet's top-up opens next; otherwise the screen closes once the wallet exists.
 */
class EWalletSetupHelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ewallet_setup_help)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This activity is the lifecycle owner, so a result posted while it is stopped is
        // delivered once it is started again. The screen finishes whenever a result arrives. A
        // top-up opens only when the flag is set and the wallet could be read.
        supportFragmentManager.setFragmentResultListener(EWalletSetupCheckFragment.RESULT_KEY, this) { _, result ->
            val wallet = result.getParcelable<EWalletEntity>(InputPinCodeActivity.EXTRA_EWALLET)
            if (intent.getBooleanExtra(ARG_FROM_TOPUP_REWARD, false) && wallet != null) {
                startActivity(EWalletTopUpActivity.newIntent(this, wallet))
            }
            finish()
        }
        findViewById<View>(R.id.setup_button).setOnClickListener {
            // The check fragment returns no view from onCreateView, so this help screen stays
            // visible underneath while the check and the PIN set-up run.
            UiUtils.addFragment(supportFragmentManager, EWalletSetupCheckFragment(), android.R.id.content, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without any result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val ARG_FROM_TOPUP_REWARD = "arg_from_topup_reward"
    }
}
