/*
 * Shows the pending-deactivation screen for concession auto top-up. The toolbar navigation icon
 * gets a ConcessionClickListener with index 0, and the FAQ link gets one with index 1. The options
 * menu comes from the ad hoc top-up toolbar menu, and its help item opens
 * ConcessionAtuHelpActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.alipay.iap.android.loglite.listeners.ConcessionClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat

class ConcessionAtuPendingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_cc_atu_pending_deactivation)
        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Index 0 tells the shared listener that the click came from navigation rather than from
        // the FAQ link.
        toolbar.setNavigationOnClickListener(
            ConcessionClickListener(
                this,
                0
            )
        )
        // There is no null check here, so a layout without this view throws a NullPointerException
        // in onCreate.
        findViewById<TextViewVectorCompat>(R.id.ezrelead_faq_link)
            .setOnClickListener(ConcessionClickListener(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.toolbar_adhoc_topup, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item starts an activity. Every item, the help item included, then goes on
        // to the superclass.
        if ( item.itemId == R.id.menu_help) {
            startActivity(
                Intent(
                    this,
                    ConcessionAtuHelpActivity::class.java
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
