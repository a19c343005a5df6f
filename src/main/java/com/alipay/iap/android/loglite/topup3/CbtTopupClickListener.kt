/*
 * Click handler for the CBT top-up screen, with its action fixed by the level given at
 * construction. Level 0 pauses the presenter. Any other level opens WebViewActivity and passes a
 * localized page title and a fixed video page address as the args_title and args_url extras.
 */
package com.alipay.iap.android.loglite.topup3

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class CbtTopupClickListener(val fragment: CbtTopupFragment, val level: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (level) {
            0 -> {
                fragment.presenter.onPause()
            }
            else -> {
                // The intent is built from the fragment's context and started from the fragment,
                // so the fragment must be attached at click time or requireContext throws.
                Intent(fragment.requireContext(), WebViewActivity::class.java)
                    .apply {
                        putExtra(
                            "args_title",
                            fragment.getString(R.string.how_to_upgrade_simplygo_page_title)
                        )
                        putExtra("args_url", "https://www.youtube.com/watch?v=CuDc9L4yQAM")
                    }
                    .run { fragment.startActivity(this) }
            }
        }
    }
}
