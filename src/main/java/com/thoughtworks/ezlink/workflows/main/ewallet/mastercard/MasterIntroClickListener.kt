/*
 * Runs one action per tapped view on the intro screen, chosen by the index given at construction:
 * 0 and 1 open WebViewActivity with a title and page address, 2 calls the activity's
 * onButtonClick, and any other index finishes the activity.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class MasterIntroClickListener(private val activity: MasterIntroActivity, private val index: Int) :
	View.OnClickListener {
	override fun onClick(v: View) {
		// The index never changes after construction, so each clickable view needs its own
		// listener instance.
		when (index) {
			0 -> {
				activity.startActivity(
					Intent(activity, WebViewActivity::class.java).apply {
						putExtra("args_title", activity.getString(R.string.pay_by_wallet))
						putExtra(
							"args_url",
							"https://www.transitcard.example/digital-wallet/pay-by-wallet/",
						)
					},
				)
			}
			1 -> {
				activity.startActivity(
					Intent(activity, WebViewActivity::class.java).apply {
						putExtra("args_title", "Pay by Wallet FAQs")
						putExtra(
							"args_url",
							"https://www.transitcard.example/faqs/wallet/pay-by-wallet/",
						)
					},
				)
			}
			2 -> {
				activity.onButtonClick()
			}
			else -> {
				activity.finish()
			}
		}
	}
}
