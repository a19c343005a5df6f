/*
 * Shows the outcome of a wallet payment from values passed in the launching Intent: merchant name,
 * amount, a success flag and how many step indicators to reveal. The success flag, read once in
 * onCreate, then drives the toolbar, icon, texts, the main button and back handling. On success
 * the toolbar loses its back icon, the button goes to home and back asks first; on failure both
 * the button and back simply finish so the caller can retry.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityWalletPaymentResultBinding
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo

class WalletPaymentResultActivity : BaseActivity() {

    /**
     * Defaults to false, and a missing extra also reads as false, so the screen falls back to the
     * failure layout.
     */
    var success = false

    var payRequestInfo: WalletPayRequestInfo? = null

    lateinit var binding: ActivityWalletPaymentResultBinding

    companion object {
        const val DEFAULT_STEPS = 0
        const val ARG_PAYMENT_MERCHANT_NAME = "ARG_PAYMENT_MERCHANT_NAME"
        const val ARG_PAYMENT_AMOUNT = "ARG_PAYMENT_AMOUNT"
        const val ARG_PAYMENT_SUCCESS = "ARG_PAYMENT_SUCCESS"
        const val ARG_PAYMENT_STEPS = "ARG_PAYMENT_STEPS"
        const val ARG_WALLET_PAY_INFO = "ARG_WALLET_PAY_INFO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWalletPaymentResultBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val merchantName = intent.getStringExtra(ARG_PAYMENT_MERCHANT_NAME)
        val amount = intent.getStringExtra(ARG_PAYMENT_AMOUNT)
        success = intent.getBooleanExtra(ARG_PAYMENT_SUCCESS, false)
        // With the default of 0, the loop below reveals no step indicator.
        val steps = intent.getIntExtra(ARG_PAYMENT_STEPS, DEFAULT_STEPS)
        payRequestInfo = intent.getParcelableExtra(ARG_WALLET_PAY_INFO)

        // Children are taken in layout order, so the loop's indices count backward from the last
        // indicator.
        val steppers = binding.stepLayout.children.toList()

        if (success) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener { finish() }
        }

        // Reveal the last `steps` step indicators
        for (i in (steppers.size -1) downTo (steppers.size - steps)) {
            steppers[i].apply {
                isEnabled = true
                visibility = View.VISIBLE
            }
        }
        if (success) {
            binding.statusIcon.setImageResource(R.drawable.ic_common_success)
            binding.payeeText.text = resources.getString(R.string.payment_successful)
            binding.payButton.text = resources.getString(R.string.done)
        } else {
            binding.statusIcon.setImageResource(R.drawable.ic_common_error)
            binding.payeeText.text = resources.getString(R.string.payment_failed)
            binding.payButton.text = resources.getString(R.string.retry_normal)
            // The final step is disabled even if the loop above enabled it.
            steppers.last().isEnabled = false
        }
        binding.statusText.text = merchantName
        binding.amountText.text = amount
        binding.payButton.setOnClickListener {
            if (success) {
                goToHome()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (success) {
            showExitDialog()
        } else {
            finish()
        }
    }

    fun showExitDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("Back to PartnerApp?")
            setMessage("Wish to go back to PartnerApp app or stay in the TransitWallet.")
            // Back finishes only this activity, returning to whatever launched it.
            setPositiveButton("Back") { _, _ -> finish() }
            setNegativeButton("Stay in TransitWallet") { _, _ -> goToHome() }
        }.show().apply {
            getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
            getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
        }
    }

    /**
     * Starts MainActivity and EWalletDetailActivity together so the detail screen opens on top of
     * main, then closes this result screen.
     */
    fun goToHome() {
        val pageAIntent = Intent(this, MainActivity::class.java)
        val pageBIntent = Intent(this, EWalletDetailActivity::class.java)
        startActivities(arrayOf(pageAIntent, pageBIntent))
        finish()
    }
}
