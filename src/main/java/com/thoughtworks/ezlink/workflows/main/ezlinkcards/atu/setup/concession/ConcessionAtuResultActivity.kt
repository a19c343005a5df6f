package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import android.os.Bundle
import android.view.MenuItem
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

class ConcessionAtuResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cbt_cc_atu_result)
        // A missing extra reads as false.
        intent.getBooleanExtra("arg_result", false)
        // The binding is never initialized, so its first use always fails.
        throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // -1 is Activity.RESULT_OK, reported to the caller before the screen finishes on the
            // up arrow.
            setResult(-1)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
