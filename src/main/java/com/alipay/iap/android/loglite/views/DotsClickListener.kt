/*
 * Handles a click on one dot of a spring dots indicator (type 0) by moving its pager to that dot's
 * page. Any other type handles a click on an inbox list row by passing the position to the
 * adapter's item handler. In each case target must have the matching type, or the cast throws.
 */
package com.alipay.iap.android.loglite.views

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListAdapter
import com.thoughtworks.ezlink.workflows.main.msgcenter.OnItemClickListener

class DotsClickListener(
    @JvmField val position: Int,
    // Selects which click handler runs
    @JvmField val type: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val indicator: BaseDotsIndicator = target as SpringDotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // A missing pager counts as zero pages, so the click is ignored; a position at
                    // or past the page count is also ignored, and otherwise the pager scrolls
                    // smoothly.
                    if (position < (pager?.count ?: 0)) {
                        indicator.pager!!.setCurrentItem(position, true)
                    }
                }
                return
            }
            else -> {
                InboxListAdapter.ViewHolder.handleItemClick(target as OnItemClickListener, position)
                return
            }
        }
    }
}
