package com.thoughtworks.ezlink.workflows.alipay

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.workflows.alipay.authorization.AuthorizationFragment
import com.thoughtworks.ezlink.workflows.alipay.qrcode.QrCodeFragment

/** Pay overseas with Alipay+: the wallet is authorised first, then its payment code is shown. */
class AlipayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, AuthorizationFragment()).commit()
        }
    }

    /** The user agreed: on to the payment code. */
    fun showPaymentCode() {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, QrCodeFragment()).commit()
    }
}
