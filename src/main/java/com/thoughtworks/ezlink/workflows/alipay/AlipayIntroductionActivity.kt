/*
 * Inflates the introduction layout and hooks up its two buttons, btnStart and closeIv.
 */
package com.thoughtworks.ezlink.workflows.alipay

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/** What paying overseas with Alipay+ is; "Continue" opens it. */
class AlipayIntroductionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_introduction)
        findViewById<View>(R.id.btnStart).setOnClickListener {
            startActivity(Intent(this, AlipayActivity::class.java))
            // Finishing after the start takes this screen off the back stack, so Back from
            // AlipayActivity skips the introduction.
            finish()
        }
        findViewById<View>(R.id.closeIv).setOnClickListener(com.alipay.iap.android.loglite.g3.d(this, 7))
    }
}
