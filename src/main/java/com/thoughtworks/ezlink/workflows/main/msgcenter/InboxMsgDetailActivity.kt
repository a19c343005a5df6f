/*
 * Shows an inbox message detail screen from its view binding; the toolbar's navigation button
 * closes the screen.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter

import android.os.Bundle
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityInboxMsgDetailBinding

class InboxMsgDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must receive this inflated root so that the binding's toolbar is the one
        // on screen.
        val binding = ActivityInboxMsgDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
