package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityCbtCcAtuResultBinding

class ConcessionAtuResultActivity : BaseActivity() {
    private lateinit var binding: ActivityCbtCcAtuResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cbt_cc_atu_result)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra reads as false.
        val result = intent.getBooleanExtra("arg_result", false)
        binding.icon.setImageResource(if (result) R.drawable.ic_common_success else R.drawable.ic_common_error)
        binding.resultTitle.setText(if (result) R.string.abt_result_title_success else R.string.abt_result_title_fail)
        binding.resultMessage.setText(if (result) R.string.abt_atu_result_message else R.string.abt_atu_result_content_fail)
        binding.button.setText(if (result) R.string.ok else R.string.retry_normal)
        // The button, like the up arrow, closes the screen back to the set-up page with RESULT_OK.
        binding.button.setOnClickListener { setResult(RESULT_OK); finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The OK result is reported to the caller before the screen finishes on the up arrow.
            setResult(RESULT_OK)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
