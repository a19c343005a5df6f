/*
 * Shows a help screen under an untitled toolbar used as the action bar, and clears the stored flag
 * that asks for this help to be shown.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

class ConcessionAtuHelpActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cbt_cc_atu_help)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // An empty title keeps the activity label from appearing in the toolbar.
        toolbar.setTitle("")
        setSupportActionBar(toolbar)

        // Clear the flag once the help screen has been opened.
        if ((applicationContext as TalriTixApplication).appComponent.userProfileDataSource().isShowCbtConcessionAtuHelp()) {
            (applicationContext as TalriTixApplication).appComponent.userProfileDataSource().setShowCbtConcessionAtuHelp(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as a back press, and the item still falls through to the superclass
        // handler.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
