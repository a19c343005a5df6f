/*
 * Fills the result layout once in onCreate from the parcelable result extra, and the done button
 * only closes the screen.
 */
package com.thoughtworks.ezlink.workflows.alipay

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.payment.AlipayPaymentResult

/** The outcome of an Alipay+ payment or refund, from its notification ("extra_result"). */
class PaymentResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_payment_result)
        // Null when the extra is missing. Every read below is null-safe, so the screen still
        // opens.
        val result = intent.getParcelableExtra<AlipayPaymentResult>(EXTRA_RESULT)
        // Only a status of exactly "SUCCESS" shows the success title; any other value, or no
        // result at all, shows payment_failed.
        findViewById<TextView>(R.id.title).text =
            getString(if (result?.status == "SUCCESS") R.string.payment_successful else R.string.payment_failed)
        findViewById<TextView>(R.id.merchant_name).text = result?.merchantName
        // Example: currency "USD", amount "10.00" and local amount "13.50" give "USD 10.00
        // (S$13.50)". A missing currency or amount is dropped from the join.
        findViewById<TextView>(R.id.merchant_amount).text =
            listOfNotNull(result?.foreignCurrencyCode, result?.foreignAmount).joinToString(" ") + " (S$" + result?.localAmount + ")"
        findViewById<TextView>(R.id.display_txn_date_time).text = result?.transactionDateTime
        findViewById<View>(R.id.done).setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_RESULT = "extra_result"
    }
}
