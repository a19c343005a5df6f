/*
 * Shows the saved-cards list by adding a SOFListFragment into the content frame of main_layout.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list

import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** Hosts the saved bank cards list. */
class SOFListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        // Adding only on first creation keeps a restored fragment from being joined by a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_frame, SOFListFragment()).commit()
        }
    }
}
