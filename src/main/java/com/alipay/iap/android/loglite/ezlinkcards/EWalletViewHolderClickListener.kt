/*
 * Forwards a click on an e-wallet row to an optional listener, passing the `eWalletEntity` of the
 * holder's current item. The item is read at click time, not when the listener is built. Every
 * `type` value takes the same path, and a null listener or a missing item just ends the call or
 * passes null.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import android.view.View
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter

class EWalletViewHolderClickListener(
    private val listener: Action1<EWalletEntity?>?,
    private val viewHolder: TalriTixCardsRecyclerViewAdapter.EWalletViewHolder,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The item is read on each click because the holder can be rebound to another row
                // after this listener is attached.
                val data = viewHolder.item?.eWalletEntity
                listener?.apply(data)
            }
            1 -> {
                val data = viewHolder.item?.eWalletEntity
                listener?.apply(data)
            }
            2 -> {
                val data = viewHolder.item?.eWalletEntity
                listener?.apply(data)
            }
            else -> {
                val data = viewHolder.item?.eWalletEntity
                listener?.apply(data)
            }
        }
    }
}
