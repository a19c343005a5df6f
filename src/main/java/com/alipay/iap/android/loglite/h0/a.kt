package com.alipay.iap.android.loglite.h0

import android.os.Bundle
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment

/**
 * Shared click listener: [kind] selects the action run on [target] with [extra]; the other actions are ClickDispatcher's.
 */
class a(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // A transaction row: its detail opens over the e-wallet screen, once.
            19 -> {
                val activity = target as EWalletDetailActivity
                val manager = activity.supportFragmentManager
                if (manager.findFragmentById(R.id.content_frame) !is EWalletTransactionDetailFragment) {
                    val fragment = EWalletTransactionDetailFragment()
                    fragment.arguments = Bundle().apply { putParcelable("EWALLET_TRANSACTION", extra as EWalletTransaction) }
                    UiUtils.addFragmentToBackStack(manager, fragment, R.id.content_frame, null)
                }
            }
            else -> com.alipay.iap.android.loglite.clicks.ClickDispatcher(kind, target, extra).onClick(v)
        }
    }
}
